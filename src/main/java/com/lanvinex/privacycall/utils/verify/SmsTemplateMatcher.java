package com.lanvinex.privacycall.utils.verify;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsTemplateMatcher {
    // Returns the last run of digits that follows a colon, or an empty string
    public String codeFromMessage(String message){
        String phoneCode = "";
        String pattern_backup = ".+:\\s+?(\\d+)";

        Pattern pattern = Pattern.compile(pattern_backup);
        Matcher matcher = pattern.matcher(message);

        try {
            while(matcher.find()){
                phoneCode = matcher.group(1);
            }
        } catch (Exception e) {
        }

        return phoneCode;
    }
}

package com.lanvinex.privacycall.verify;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * This class matches SMS messages to the acceptable template. It is separated
 * from the rest of the SMS logic for higher testability.
 *
 */
public class SmsTemplateMatcher {

    public SmsTemplateMatcher() {
    }

    /**
     * Returns the last run of digits that follows a colon in the message,
     * or an empty string if there is none.
     */
    public String codeFromMessage(String message) {
        String patternStr = ".+:\\s+?(\\d+)";
        final Pattern pattern = Pattern.compile(patternStr);
        final Matcher matcher = pattern.matcher(message);

        String strMessage = "";
        try {
            while (matcher.find()) {
                strMessage = matcher.group(1);
            }
        } catch (Exception e){
        }

        return strMessage;
    }



}

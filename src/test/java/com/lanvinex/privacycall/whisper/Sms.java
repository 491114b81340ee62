package com.lanvinex.privacycall.whisper;

import android.content.Intent;
import android.provider.Telephony;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** An incoming text as the radio delivers it: an SMS_RECEIVED broadcast with a GSM SMS-DELIVER pdu. */
final class Sms {

    private Sms() {
    }

    static void receive(String from, String body) {
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        sms.putExtra("pdus", new Object[]{pdu(from, body)});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
    }

    /** SMS-DELIVER, international originating address, UCS-2 body. */
    static byte[] pdu(String from, String body) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(0x00); // no SMSC address
        b.write(0x04); // SMS-DELIVER, no more messages
        String digits = from.replace("+", "");
        b.write(digits.length());
        b.write(from.startsWith("+") ? 0x91 : 0x81);
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            b.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        b.write(0x00); // protocol id
        b.write(0x08); // UCS-2
        byte[] time = {0x52, 0x21, 0x51, 0x21, 0x43, 0x65, 0x00}; // 2025-12-15 12:34:56
        b.write(time, 0, time.length);
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        b.write(text.length);
        b.write(text, 0, text.length);
        return b.toByteArray();
    }
}

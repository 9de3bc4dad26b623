// Stand-in for com.easemob.util.HanziToPinyin of the Easemob chat SDK 2.x: splits a text into
// tokens and gives each Chinese character its pinyin (upper case, no tone marks). The pinyin comes
// from the platform's ICU transliterator (Han-Latin).
package com.easemob.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.Locale;

public class HanziToPinyin {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        /** the characters of the input this token covers */
        public String source;
        /** pinyin for a PINYIN token, otherwise the source itself */
        public String target;

        Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static HanziToPinyin instance;
    private Transliterator toLatin;
    private boolean transliteratorMissing;

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    /**
     * Runs of ASCII letters/digits become one LATIN token, each Chinese character one PINYIN token,
     * any other character (spaces are dropped) an UNKNOWN token.
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                latin.append(c);
                continue;
            }
            if (latin.length() > 0) {
                tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
                latin.setLength(0);
            }
            if (Character.isWhitespace(c)) {
                continue;
            }
            String source = String.valueOf(c);
            String pinyin = Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN ? pinyinOf(source) : null;
            if (pinyin != null) {
                tokens.add(new Token(Token.PINYIN, source, pinyin));
            } else {
                tokens.add(new Token(Token.UNKNOWN, source, source));
            }
        }
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }

    private synchronized String pinyinOf(String hanzi) {
        if (toLatin == null && !transliteratorMissing) {
            try {
                toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (RuntimeException e) {
                transliteratorMissing = true;
            }
        }
        if (toLatin == null) {
            return null;
        }
        String latin = toLatin.transliterate(hanzi).trim();
        if (latin.isEmpty() || latin.equals(hanzi)) {
            return null;
        }
        return latin.toUpperCase(Locale.US);
    }
}

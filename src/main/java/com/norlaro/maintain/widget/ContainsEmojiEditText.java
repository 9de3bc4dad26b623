/*
 * An EditText that attaches an EmojiTextWatcher in each of its three constructors. It also offers
 * a static check, containsEmoji, that reports whether a string holds any char outside the accepted
 * character ranges.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 表情输入过滤
 */
public class ContainsEmojiEditText extends EditText{

    int lastLength;
    String lastText;
    boolean restoring;

	public ContainsEmojiEditText(Context context) {
		super(context);
        this.context = context;
        initWatcher();
    }

	public ContainsEmojiEditText(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        initWatcher();
    }

	/**
     * 监听输入文字的变化
     */
    private void initWatcher() {
        this.addTextChangedListener(new EmojiTextWatcher(this));
    }

	private Context context;

	/**
	 * 校验是否为合法字符（非表情）
	 */
	private static boolean isValidChar(char codePoint) {
        // Check if this char is a valid char
        return codePoint == 0x0
                || codePoint == 0x9
                || codePoint == 0xA
                || codePoint == 0xD
                || codePoint >= 0x20 && codePoint <= 0xD7FF
                || codePoint >= 0xE000 && codePoint <= 0xFFFD
                || codePoint >= 0x10000 && codePoint <= 0x10FFFF;
    }

    /**
     * A null source throws a NullPointerException at source.length().
     */
    public static boolean containsEmoji(String source) {
        boolean needToChange = false;
        for (int i = 0, length = source.length(); i < length; i++) {
            char codePoint = source.charAt(i);
            // A char is 16 bits, so the range check at 0x10000 and above can never match.
            // Characters above U+FFFF, which includes most emoji, arrive as two surrogate chars in
            // 0xD800–0xDFFF, and the first of them fails the check and stops the loop.
            if (!isValidChar(codePoint)) {
                needToChange = true;
                break;

            }
        }
        return needToChange;
    }
    
}

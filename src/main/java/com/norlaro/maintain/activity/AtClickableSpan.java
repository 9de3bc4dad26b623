/*
 * Clickable text span that, when tapped, opens ViewPersonIm from the comment activity and passes
 * the stored person data string as the "data" extra.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class AtClickableSpan extends ClickableSpan {


    final CommentActy acty;
    private final String personData;

    AtClickableSpan(CommentActy acty, String personData) {
        this.acty = acty;
        this.personData = personData;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(acty, ViewPersonIm.class);
        intent.putExtra("data", personData);
        acty.startActivity(intent);
    }
}

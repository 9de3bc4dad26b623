/*
 * A clickable span that opens the person view for one user, passing the person id as the "data"
 * extra.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.norlaro.maintain.activity.ViewPersonIm;

class PersonLinkSpan extends ClickableSpan {
    final UpkeepComment activity;
    private final String personId;

    /**
     * The id is fixed when the span is built, so each mention in a comment opens its own person.
     */
    PersonLinkSpan(UpkeepComment activity, String personId) {
        this.activity = activity;
        this.personId = personId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, ViewPersonIm.class);
        intent.putExtra("data", this.personId);
        this.activity.startActivity(intent);
    }
}

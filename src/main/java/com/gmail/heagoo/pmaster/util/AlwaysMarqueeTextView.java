/*
 * Makes a TextView report itself as always focused. TextView runs its marquee scrolling only on a
 * focused or selected view, so this keeps long text scrolling without real focus. Only
 * attribute-taking constructors exist, so it must be created with an AttributeSet, as from layout
 * XML.
 */
package com.gmail.heagoo.pmaster.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {

  public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean isFocused() {
    return true;
  }
}

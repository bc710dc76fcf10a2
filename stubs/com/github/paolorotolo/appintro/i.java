/*
 * Stand-in for AppIntro (com.github.paolorotolo.appintro; the served build needs appcompat-v7,
 * which is not served here): the page indicator an AppIntro2 screen can be given.
 */
package com.github.paolorotolo.appintro;

import android.content.Context;
import android.view.View;

public interface i {

    /** Makes the indicator's view. */
    View a(Context context);

    /** Called once with the number of slides. */
    void a(int slideCount);

    /** Called with the index of the slide now shown. */
    void b(int index);
}

/*
 * Stand-in for RongCloud IM's network helper (com.sea_monster, not served here): told how an a_2
 * request ended.
 */
package com.sea_monster.network;

import com.sea_monster.exception.BaseException;

public interface b_2 {

    void onComplete(a_2 request, Object result);

    void onFailure(a_2 request, BaseException e);
}

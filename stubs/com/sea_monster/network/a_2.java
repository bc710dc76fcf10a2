/*
 * Stand-in for RongCloud IM's network helper (com.sea_monster, not served here): a request whose
 * outcome a b_2 hears. Nothing here makes requests.
 */
package com.sea_monster.network;

public class a_2 {
}

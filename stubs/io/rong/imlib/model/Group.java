/*
 * Stand-in for RongCloud IM (io.rong, not served here): a group; the code only hands groups on.
 */
package io.rong.imlib.model;

/**
 * Empty, unlike the library's Group, which holds an id, a name and a portrait.
 */
public class Group {
}

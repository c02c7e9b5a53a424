/*
 * Stand-in for the forum client's bean of one forum (not the real module): the app reads no field of
 * it yet, only the list of them.
 */
package com.thinksky.info;

public class ForumInfo {
}

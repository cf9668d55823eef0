/*
 * Empty class; the listener interfaces beside it use its name as a prefix.
 */
package com.cloud.classroom.pad.friendscircle.fragments;

public class FriendsCircleBaseListener {

}

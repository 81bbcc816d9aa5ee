/*
 * An empty class with no fields or methods; instances carry no data.
 */
package com.ralrarix.sp.event;

public class LikeEvent {
}

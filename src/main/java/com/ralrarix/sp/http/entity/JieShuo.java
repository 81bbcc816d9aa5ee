package com.ralrarix.sp.http.entity;

/**
 * A 解说 row of the video API: the same fenfilm row as a Video, parsed under its own type.
 */
public class JieShuo extends Video {
}

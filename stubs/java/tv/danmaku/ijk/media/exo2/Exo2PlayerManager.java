/*
 * Stand-in for GSYVideoPlayer's ExoPlayer play manager, which is not served: a renderer. Only the
 * class the app hands to PlayerFactory.setPlayManager; nothing decodes video here.
 */
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}

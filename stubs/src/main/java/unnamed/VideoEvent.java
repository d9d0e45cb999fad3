// Stand-in for the video ad SDK AdManager listens to (not available): an event; the stand-in never sends one.
package unnamed;

public class VideoEvent {
}

/*
 * Holds a song URL. Both the constructor and the setter reject null with NullPointerException.
 */
package app.model;

public final class SongModel {

    public String songUrl;

    public final String getSongUrl() {
        return this.songUrl;
    }

    public final void setSongUrl(String songUrl) {
        if (songUrl == null) {
            throw null;
        } else {
            this.songUrl = songUrl;
        }
    }

    public SongModel(String songUrl) {
        if (songUrl == null) {
            throw null;
        } else {
            this.songUrl = songUrl;
        }
    }
}

// Stand-in for PhotoMovie (the app's fork of com.hw.photomovie, obfuscated f.j.a.*; not served here):
// PhotoSource, the photos of a movie in order.
package f.j.a.e;

import java.util.ArrayList;
import java.util.List;

public class d {
    private final List<b> photos;

    public d(List<b> photos) {
        this.photos = new ArrayList<>(photos);
    }

    public List<b> getPhotos() {
        return photos;
    }
}

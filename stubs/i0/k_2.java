package i0;

import android.content.ClipDescription;
import android.net.Uri;

/** Stand-in for the renamed content-info interface: description, permission request, link, wrapped info, content URI. */
public interface k_2 {
	ClipDescription g();

	void h();

	Uri n();

	Object q();

	Uri s();
}

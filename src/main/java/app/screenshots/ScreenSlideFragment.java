/*
 * One page of the screenshot slideshow. It shows the screenshot at the index given in the "page"
 * argument, loaded by Picasso from AppState.screenshotPaths into a TouchImageView. A tap toggles
 * full screen through FullscreenToggleListener, and ImageLoadCallback hides the spinner once the
 * image arrives.
 */
package app.screenshots;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import best.app.screenshotcapture.R;
import best.app.screenshotcapture.controls.TouchImageView;

import app.utils.AppState;

import com.squareup.picasso.Picasso;

import java.io.File;

public class ScreenSlideFragment extends Fragment {
    public TouchImageView pageImage;
    public int pageIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry the page index. onCreateView uses it to index
        // AppState.screenshotPaths, so it must be in range by then.
        pageIndex = getArguments().getInt("page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
        pageImage = (TouchImageView) rootView.findViewById(R.id.image);
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        pageImage.setOnClickListener(new FullscreenToggleListener(this));
        Picasso.get().load(Uri.fromFile(new File(AppState.screenshotPaths.get(pageIndex)))).into(pageImage, new ImageLoadCallback(ScreenSlideFragment.this, progressBar));
        return rootView;
    }
}

/*
 * Displays one document image of the selected article, chosen by the index that newInstance stores
 * in the fragment's arguments. onCreateView uses a bitmap already cached by UrlImageViewHelper, or
 * else asks the helper to load the URL into the view.
 */
package net.garvazo.EXIDETBF.articlesearch.details.images;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;

public class ImagesFragment extends Fragment {

    public static final String EXTRA_POSITION = "EXTRA_POSITION";


    public static final ImagesFragment newInstance(int pos){
        ImagesFragment f = new ImagesFragment();
        // Storing the position in the arguments bundle keeps it when the system recreates the
        // fragment.
        Bundle bdl = new Bundle(1);
        bdl.putInt(EXTRA_POSITION, pos);
        f.setArguments(bdl);
        return f;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        int pos = getArguments().getInt(EXTRA_POSITION);
        View v = inflater.inflate(R.layout.article_images_fragment_layout, container, false);
       	String docUrl = ExideBatteryApp.selectedArticle.documents.get(pos).documentUrl;
       	ImageView iv = (ImageView) v.findViewById(R.id.picture);
       	try {
		 	// On a cache hit the bitmap is set at once. On a miss the helper loads the URL with
		 	// the black color resource as a placeholder. Any exception is swallowed, which leaves
		 	// the image empty.
		 	if(UrlImageViewHelper.getCachedBitmap(docUrl)!=null) {
		 		iv.setImageBitmap(UrlImageViewHelper.getCachedBitmap(docUrl));
		 	} else {
		 		UrlImageViewHelper.setUrlDrawable(iv, docUrl, R.color.black);
		 		}
       	} catch (Exception e) {}
       	
        return v;
    }
}

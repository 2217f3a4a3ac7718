/*
 * Turns each banner into a swipeable page showing its name. Tapping a page opens the song list
 * screen for that banner, with its id, name and songs in the intent. The pager calls
 * instantiateItem to build a page and destroyItem to drop it, and matches the two through
 * isViewFromObject.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.garrilin.mp3song.R;
import com.garrilin.mp3song.SongByCatActivity;

import java.util.ArrayList;

import app.models.Banner;

public class BannerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<Banner> banners;

    public BannerAdapter(Context context, ArrayList<Banner> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Banner banner = banners.get(position);
        // The root of the page_banner layout must be a TextView for this cast. Inflating with
        // attachToRoot false leaves adding the view to the code below.
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.page_banner, container, false);
        view.setText(banner.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SongByCatActivity.class);
                intent.putExtra("type", context.getString(R.string.banner));
                intent.putExtra("id", banner.getId());
                intent.putExtra("name", banner.getName());
                // ArrayList is Serializable, so the banner's songs go into the intent as a
                // serializable extra.
                intent.putExtra("songs", banner.getSongs());
                context.startActivity(intent);
            }
        });
        // The pager expects instantiateItem to add the page to the container itself. The returned
        // view is also the key later handed to destroyItem and isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing by identity works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }
}

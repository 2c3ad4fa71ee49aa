/*
 * Shows one row per asset name, each an ImageView decoded from folder/name in the app's assets,
 * with the path stored as the row's tag. A tap writes that path into CurrentAssets, as the
 * animation for variant 0 and the background otherwise. It then closes the screen with RESULT_OK
 * so the preview's result callback reloads it.
 */
package lib;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import inscreen.fingerpring.R;

import java.io.IOException;
import java.io.InputStream;

/** A list screen's assets, a picture each; a tap makes one current (variant 0: animation, 1: background). */
public class AssetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public final Activity activity;
    public final int variant;
    public final String folder;
    public final String[] names;

    public AssetAdapter(Activity activity, int variant, String folder, String[] names) {
        this.activity = activity;
        this.variant = variant;
        this.folder = folder;
        this.names = names;
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(R.layout.item_asset, parent, false);
        // One listener serves every row; which asset was tapped comes from the tag set on bind,
        // since rows are recycled.
        row.setOnClickListener(this);
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(row) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String path = folder + "/" + names[position];
        // The tag is reset on every bind, so a recycled row always reports the asset it now shows.
        holder.itemView.setTag(path);
        // A GIF shows its first frame.
        try (InputStream stream = activity.getAssets().open(path)) {
            ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeStream(stream));
        } catch (IOException e) {
            // An unreadable asset leaves the row's previous image in place.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View row) {
        // Any variant other than 0 updates the background.
        if (variant == 0)
            CurrentAssets.animPath = (String) row.getTag();
        else
            CurrentAssets.bgPath = (String) row.getTag();
        // The result is set before finish so the launcher's callback sees RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

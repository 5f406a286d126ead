/*
 * Binds a mixed list to album rows. Each element is either a stored Album, shown with a Delete
 * action, or a MusicItem from the device, shown with Add. One shared click listener serves every
 * row and tells rows apart by the Integer position tagged on the action view during binding. The
 * row count comes from the count field rather than the list, so the list must hold at least count
 * elements.
 */
package adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draritro.slideshow.R;

import java.util.List;

import model.Album;
import model.MusicItem;

/**
 * One row per album: its name and a thumbnail. Takes the device's albums (MusicItems: name and a photo's
 * path) to add, or the stored Albums to delete; the row's control carries its position as its tag.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {

    /**
     * Raw list so one adapter can hold Album or MusicItem elements; any element that is not an
     * Album is cast to MusicItem when bound.
     */
    public List list;
    public int count;
    public View.OnClickListener listener;

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public TextView nameView;
        public TextView actionView;

        public Holder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.imgThumb);
            nameView = itemView.findViewById(R.id.txtName);
            actionView = itemView.findViewById(R.id.txtAction);
        }
    }

    public AlbumAdapter(List list, int count, View.OnClickListener listener) {
        this.list = list;
        this.count = count;
        this.listener = listener;
    }

    /**
     * Decodes at a quarter of the width and height to keep thumbnail memory small, so a 4000x3000
     * photo becomes a 1000x750 bitmap.
     */
    public static void showThumbnail(ImageView view, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        view.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_album, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = list.get(position);
        if (item instanceof Album) {
            holder.nameView.setText(((Album) item).name);
            showThumbnail(holder.thumbView, ((Album) item).photoUrl);
            holder.actionView.setText("Delete");
        } else {
            holder.nameView.setText(((MusicItem) item).name);
            showThumbnail(holder.thumbView, ((MusicItem) item).path);
            holder.actionView.setText("Add");
        }
        // Set on every bind because recycled holders move between positions, and a stale tag would
        // point the listener at the wrong item.
        holder.actionView.setTag(position);
        holder.actionView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return count;
    }
}

/*
 * Shows the stored Photo entries as cells, each decoded through AlbumAdapter.showThumbnail at
 * quarter size. The delete view gets the shared delete listener plus its position, while the whole
 * cell gets the shared long-click listener with no position attached. Unlike the other adapters,
 * the count always follows list.size(), so adding to or removing from list changes the cell count
 * once the adapter is notified.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draritro.slideshow.R;

import java.util.List;

import model.Photo;

/**
 * One grid cell per stored photo: its thumbnail and a delete control, whose position is tagged under the
 * control's own id.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {

    public List<Photo> list;
    public View.OnClickListener deleteListener;
    public View.OnLongClickListener longClickListener;

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public TextView deleteView;

        public Holder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.imgPhoto);
            deleteView = itemView.findViewById(R.id.txtDelete);
        }
    }

    public PhotoAdapter(List<Photo> list, View.OnClickListener deleteListener,
                        View.OnLongClickListener longClickListener, String title) {
        this.list = list;
        this.deleteListener = deleteListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AlbumAdapter.showThumbnail(holder.photoView, list.get(position).url);
        // Keyed tag: the delete listener must read getTag(R.id.txtDelete), because plain getTag()
        // does not see this value.
        holder.deleteView.setTag(R.id.txtDelete, position);
        holder.deleteView.setOnClickListener(deleteListener);
        holder.itemView.setOnLongClickListener(longClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

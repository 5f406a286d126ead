/*
 * Lists tracks by name, showing the first count entries of list. Each bind tags the whole row with
 * its current position and attaches the one shared listener, which reads that tag to find the
 * tapped MusicItem.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draritro.slideshow.R;

import java.util.List;

import model.MusicItem;

/**
 * One row per track, showing its name; a tap on the row hands the row, tagged with its position, to the
 * listener.
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.Holder> {

    public List<MusicItem> list;
    /**
     * Item count reported to RecyclerView; it must not exceed the size of list, since binding
     * reads list.get(position).
     */
    public int count;
    public View.OnClickListener listener;

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public Holder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtName);
        }
    }

    public MusicAdapter(List<MusicItem> list, int count, View.OnClickListener listener) {
        this.list = list;
        this.count = count;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_music, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.nameView.setText(list.get(position).name);
        // Rebound on every bind because holders are recycled across positions.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return count;
    }
}

/*
 * Shows each SecondlistMakepacket's topic text in a row inflated from designholderaudiolist, and
 * adds a tick image to rows whose position appears as a wazid in MainActivity.confirmationsArray.
 * Row clicks go from Designholder2 to the listener registered with setOnItemClickListener, which
 * receives the adapter position; until a listener is set, clicks are ignored.
 */
package com.daltano.azharibanglawaz.RecyclerSecondList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltano.azharibanglawaz.DbHelper.DataBaseSqliteManager;
import com.daltano.azharibanglawaz.MainActivity;
import com.daltano.azharibanglawaz.R;

import java.util.List;

public class SecondAdapter extends RecyclerView.Adapter<SecondAdapter.Designholder2> {

    Context context;
    List<SecondlistMakepacket> waztopic;
    DataBaseSqliteManager dataBaseSqliteManager;
    int maolanaid;

    //interface class for single listener to all the class
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
     //declare the instance variable
    SecondAdapter.OnItemClickListener mListener;
    //constructor

    public SecondAdapter(Context context, List<SecondlistMakepacket> waztopic) {
        this.context = context;
        this.waztopic = waztopic;
        this.maolanaid = maolanaid;
    }



    @Override
    public Designholder2 onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.designholderaudiolist, parent, false);
        return new Designholder2(v);
    }

    @Override
    public void onBindViewHolder(final Designholder2 holder, final int position) {
        // checking whether this item has already been listened to
        boolean isListened = false;
        // Scans the whole list without stopping early and compares only wazid against the row
        // position, so an entry with wazid 3 ticks the row at position 3 whatever its maolanaid.
        for (int i = 0; i < MainActivity.confirmationsArray.size(); i++) {
            if (MainActivity.confirmationsArray.get(i).getWazid() == position) {
                isListened = true;
            }
        }
        // Both branches set the same animation and text; only a listened row gets the tick image.
        if (isListened) {
            holder.container.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_scale_animation));
            holder.textView.setText(waztopic.get(position).getWazToPic());
            holder.rightsign.setImageResource(R.drawable.tick);
        } else {
            holder.container.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_scale_animation));
            holder.textView.setText(waztopic.get(position).getWazToPic());
        }

    }

    @Override
    public int getItemCount() {
        return waztopic.size();

    }

    public void setOnItemClickListener(SecondAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the same position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public class Designholder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView textView;
        protected LinearLayout container;
        protected ImageView rightsign;


        public Designholder2(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textsecondtlist);
            container = itemView.findViewById(R.id.container2);
            rightsign=itemView.findViewById(R.id.rightsecondlist);

            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION when the holder has no current adapter
            // position, for example after its item was removed, and such clicks are dropped rather
            // than passed on.
            if (mListener != null) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(position);
                }
            }
        }
    }

}

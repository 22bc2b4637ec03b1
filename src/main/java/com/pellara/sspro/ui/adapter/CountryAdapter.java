/*
 * RecyclerView adapter that shows display Country beans, such as the list from CountryListCache,
 * as rows of flag, name, city and status icon. Each created view gets one click handler, which
 * reports the holder's current adapter position to an optional listener. The list is held by
 * reference, so changes to it appear only after the caller notifies the adapter.
 */
package com.pellara.sspro.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.api.bean.Country;
import com.ixrovio.nb.R;

import java.util.List;

/**
 * Describe : 线路列表
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * Every element must be a display Country bean, since onBindViewHolder casts it.
     */
    private final List countries;
    private OnItemClickListener onItemClickListener;

    public CountryAdapter(Context context, List countries) {
        this.context = context;
        this.countries = countries;
    }

    /**
     * Can be set or replaced at any time, because the click lambda reads the field when the click
     * happens.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_country, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is attached once here, not in bind, so recycled views never pile up
        // handlers.
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // getAdapterPosition can be NO_POSITION (-1) while an item is being removed or a
                // layout is pending.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Country country = (Country) countries.get(position);
        holder.flag.setImageResource(country.getFlagImageId());
        holder.name.setText(country.getCountryName());
        // Shows cityName when present, otherwise city; the auto-select row has both empty, so it
        // shows a blank city.
        holder.city.setText(TextUtils.isEmpty(country.getCityName()) ? country.getCity() : country.getCityName());
        holder.status.setImageResource(country.getStatusImageId());
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return countries == null ? 0 : countries.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding skips findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView flag;
        final TextView name;
        final TextView city;
        final ImageView status;

        ViewHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.flag);
            name = itemView.findViewById(R.id.name);
            city = itemView.findViewById(R.id.city);
            status = itemView.findViewById(R.id.status);
        }
    }
}

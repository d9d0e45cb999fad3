package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The offer list. Rows are built by ListItemBuilder from the ItemSpec; a row shows the title,
 * description, amount and currency, and a tap on it goes to Listener.onOfferClick.
 */
public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {

    public interface Listener {
        void onOfferClick(Offer offer);
    }

    private final ItemSpec itemSpec;
    private final Listener listener;
    private final List<Offer> offers = new ArrayList<>();
    private String currency = "";

    public OfferAdapter(ItemSpec itemSpec, Listener listener) {
        this.itemSpec = itemSpec;
        this.listener = listener;
    }

    /**
     * Used by the rows bound from now on; set it before setOffers.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Shows a copy of the given offers, so the caller may change its list afterwards.
     */
    public void setOffers(List<Offer> newOffers) {
        offers.clear();
        offers.addAll(newOffers);
        notifyDataSetChanged();
    }

    public void clear() {
        offers.clear();
        notifyDataSetChanged();
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfferViewHolder(ListItemBuilder.buildItemLayout(itemSpec, parent.getContext()));
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        Offer offer = offers.get(position);
        holder.title.setText(offer.getTitle());
        holder.description.setText(offer.getDescription());
        holder.amount.setText(String.valueOf(offer.getAmount()));
        holder.currency.setText(currency);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    class OfferViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView description;
        final TextView amount;
        final TextView currency;

        OfferViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(itemSpec.getTitleId());
            description = itemView.findViewById(itemSpec.getBodyId());
            amount = itemView.findViewById(itemSpec.getSubtitleId());
            currency = itemView.findViewById(itemSpec.getNoteId());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onOfferClick(offers.get(position));
                    }
                }
            });
        }
    }
}

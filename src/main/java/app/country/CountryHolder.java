/*
 * Caches the flag image, name text and dial-code text views of one country row, so a RecyclerView
 * adapter can bind data without repeated lookups.
 */
package app.country;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CountryHolder extends RecyclerView.ViewHolder {
    public ImageView flagView;
    public TextView nameView;
    public TextView codeView;
    public CountryHolder(View itemView){
        super(itemView);
        // findViewById returns null for an id missing from the layout, leaving that field null.
        flagView=itemView.findViewById(ViewIds.iv_flag);
        nameView=itemView.findViewById(ViewIds.tv_name);
        codeView=itemView.findViewById(ViewIds.tv_code);
    }
}

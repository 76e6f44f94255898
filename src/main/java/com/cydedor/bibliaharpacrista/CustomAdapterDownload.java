/*
 * Adapter for the list of Bible versions. getView fills one row per Structs.Versoes with its
 * abbreviation, name, language name and a status label, reusing inflated rows through a ViewHolder
 * kept in the view's tag. The status label comes from the numeric status and is then replaced when
 * the version's language equals the stored "default" preference, which also swaps the row icon to
 * a star.
 */
package com.cydedor.bibliaharpacrista;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapterDownload extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int resourceId;
    /**
     * Not copied: getCount, getItem and getView read this same list on every call, so changes
     * appear once the adapter is notified.
     */
    public ArrayList<Structs.Versoes> listaVersao;
    private Context context;

    public CustomAdapterDownload(Context context, int resourceId, ArrayList<Structs.Versoes> listaVersao) {
        this.inflater = LayoutInflater.from(context);
        this.resourceId = resourceId;
        this.listaVersao = listaVersao;
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // A recycled row already carries its holder, so findViewById runs only once per inflated
        // row.
        if (convertView == null) {

            convertView = inflater.inflate(resourceId, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.sigla = convertView.findViewById(R.id.sigla);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.language = convertView.findViewById(R.id.language);
            viewHolder.status = convertView.findViewById(R.id.status);
            viewHolder.icon = convertView.findViewById(R.id.icon);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        Structs.Versoes element = listaVersao.get(position);

        viewHolder.sigla.setText(element.getSigla());
        viewHolder.sigla.setTextColor(Color.BLACK);

        viewHolder.language.setText(Utils.getNameLang(context, element.getLanguage()));
        viewHolder.language.setTextColor(Color.BLACK);

        viewHolder.name.setText(element.getName());
        viewHolder.name.setTextColor(Color.BLACK);

        // Status 0, 1 and 2 map to the download, downloading and complete labels; any other value
        // leaves the text and color this recycled row showed before.
        if (element.getStatus() == 0) {

            viewHolder.status.setText(context.getString(R.string.baixar2));
            viewHolder.status.setTextColor(Color.BLACK);
        } else if (element.getStatus() == 1) {

            viewHolder.status.setText(context.getString(R.string.baixando2));
            viewHolder.status.setTextColor(Color.WHITE);

        } else if (element.getStatus() == 2) {

            viewHolder.status.setText(context.getString(R.string.completo));
            viewHolder.status.setTextColor(Color.GREEN);
        }

        // When no "default" is stored, the TABLE_BIBLE string is the fallback, so a version whose
        // language equals it is shown as the default before any choice is made; the default row
        // always shows the defined label in magenta, whatever its status.
        SharedPreferences prefs = context.getSharedPreferences("bragasil.com.bibliaearpacrista", Context.MODE_PRIVATE);
        if (element.getLanguage().equals(prefs.getString("default", context.getString(R.string.TABLE_BIBLE)))) {
            viewHolder.icon.setBackgroundResource(R.drawable.ic_action_name_stars);
            viewHolder.status.setText(context.getString(R.string.definida));
            viewHolder.status.setTextColor(Color.MAGENTA);
        } else
            viewHolder.icon.setBackgroundResource(R.drawable.ic_action_name_download);

        return convertView;

    }

    @Override
    public Object getItem(int position) {
        return listaVersao.get(position);
    }

    @Override
    public int getCount() {
        return listaVersao.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves.
        return position;
    }

    private static class ViewHolder {

        TextView sigla;
        TextView name;
        TextView language;
        TextView status;
        ImageView icon;
    }
}

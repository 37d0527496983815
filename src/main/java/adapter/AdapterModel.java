package adapter;

import com.valdevio.dallalia.presentation.model.Child;

import model.ItemData;

/**
 * What a presenter reads and fills of a list adapter that has a header row: the child the header
 * shows, the rows after it, and the counts (the header's and the whole list's).
 */
public interface AdapterModel {
    void bindChild(Child child);

    void clear();

    void addItem(ItemData item);

    ItemData getItem(int index);

    int getItemHeaderCount();

    int getItemCount();

    void notifyChanged();
}

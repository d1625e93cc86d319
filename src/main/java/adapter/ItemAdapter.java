package adapter;

import java.util.List;

/** An adapter whose rows can be replaced as a whole; QuickAdapter is one. */
public interface ItemAdapter {
    void setItems(List items);
}

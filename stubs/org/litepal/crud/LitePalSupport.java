// Stand-in for LitePal (not served by any registry): base class of the stored models. It holds no
// state, so models stay Serializable.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    /** Inserts the model and sets its id, or updates its row when the id is already set. */
    public boolean save() {
        return LitePal.save(this);
    }
}

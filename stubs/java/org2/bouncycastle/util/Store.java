// Stand-in for org2.bouncycastle, a renamed BouncyCastle: a store of objects, as bcpkix's Store.
package org2.bouncycastle.util;

import java.util.Collection;

public interface Store {
    /**
     * @param selector null matches every object
     */
    Collection getMatches(org.bouncycastle.util.Selector selector);
}

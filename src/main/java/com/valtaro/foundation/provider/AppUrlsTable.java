/*
 * Describes one row of the AppUrlsTable table in the AppStoreProvider database through column
 * annotations on private fields. Each field has a no-argument reader and a one-argument writer
 * under the field's own name.
 */
package com.valtaro.foundation.provider;

import ox.source.provider.anno.Column;
import ox.source.provider.anno.Table;

@Table(db = AppStoreProvider.class, name = "AppUrlsTable")
public class AppUrlsTable {

    @Column(autoIncrement = true, name = "_id", type = Column.FieldType.INTEGER)
    private int id = -1;
    @Column(name = "host", notNull = true, type = Column.FieldType.TEXT)
    private String host;
    /**
     * identify, not _id, is the primary key, so rows are keyed by this non-null text.
     */
    @Column(name = "identify", notNull = true, primary = true, type = Column.FieldType.TEXT)
    private String identify;
    @Column(name = "build", notNull = true, type = Column.FieldType.INTEGER)
    private int build = 0;

    public int id() {
        return id;
    }

    public void id(int id) {
        this.id = id;
    }

    public String host() {
        return host;
    }

    public void host(String host) {
        this.host = host;
    }

    public String identify() {
        return identify;
    }

    public void identify(String identify) {
        this.identify = identify;
    }

    public int build() {
        return build;
    }

    public void build(int build) {
        this.build = build;
    }
}

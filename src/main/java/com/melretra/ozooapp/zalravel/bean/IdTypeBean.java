/*
 * Maps rows of the idtype table through the db annotations, with id as primary key and two string
 * columns.
 */
package com.melretra.ozooapp.zalravel.bean;

import net.duohuo.dhroid.db.ann.Column;
import net.duohuo.dhroid.db.ann.Entity;

@Entity(table = "idtype")
public class IdTypeBean {
    @Column(pk = true)
    public Long id;
    @Column(name = "idname")
    public String idname;
    @Column(name = "idtype")
    public String idtype;
}

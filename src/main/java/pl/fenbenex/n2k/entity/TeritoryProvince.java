/*
 * Maps table teryt_woj; it declares no fields, so all its state comes from TeritoryBase.
 */
package pl.fenbenex.n2k.entity;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "teryt_woj")
public class TeritoryProvince extends TeritoryBase{
}

/*
 * JPA mapping of a tree of named nodes kept in one table. Each node holds a value and a language,
 * a pending new value with change flags, and optional links to a SiteData and a Change. Nodes
 * point to their parent through a self-referencing foreign key, and the children list is derived
 * from that same column rather than stored separately.
 */
package pl.fenbenex.n2k.entity;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "obiekty")
public class Element {
	@Id
	@Column(name = "id")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	@Column(name = "nazwa")
	private String name;

	/**
	 * Owning side of the tree: setting this is what writes rodzic_id, and a null parent leaves the
	 * column empty for a root node.
	 */
	@ManyToOne
	@JoinColumn(name = "rodzic_id")
	private Element parent;
	
	/**
	 * Inverse side mapped by parent, so JPA never writes anything from this list. Adding an
	 * element here without calling setParent on it changes nothing in the database.
	 */
	@OneToMany(mappedBy = "parent")
	private List<Element> children;
	
	@Column(name = "wartosc")
	private String value;
	@Column(name = "jezyk")
	private String language;
	/**
	 * Boolean wrappers are used for every flag, so a NULL column reads back as null rather than
	 * false, and callers must handle all three states.
	 */
	@Column(name = "struktura")
	private Boolean structure;
	/**
	 * Lazy and optional: the SiteData is fetched only when first accessed, and the column may be
	 * NULL.
	 */
	@ManyToOne(optional = true, fetch = FetchType.LAZY)
	@JoinColumn(name = "site_id")
	private SiteData site;
	@Column(name = "pole_usuniete")
	private Boolean deleted;

	@Column(name = "nowa_wartosc")
	private String newValue;
	@Column(name = "zmiana_dodaj")
	private Boolean addChange;
	@Column(name = "zmiana_usun")
	private Boolean removeChange;
	@Column(name = "zmiana_pola")
	private Boolean fieldChange;

	/**
	 * Lazy, optional link to a Change, loaded only on access.
	 */
	@ManyToOne(optional = true, fetch = FetchType.LAZY)
	@JoinColumn(name = "zmiana_id")
	private Change change;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public Boolean getStructure() {
		return structure;
	}

	public void setStructure(Boolean structure) {
		this.structure = structure;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public Boolean getAddChange() {
		return addChange;
	}

	public void setAddChange(Boolean addChange) {
		this.addChange = addChange;
	}

	public Boolean getRemoveChange() {
		return removeChange;
	}

	public void setRemoveChange(Boolean removeChange) {
		this.removeChange = removeChange;
	}

	public Boolean getFieldChange() {
		return fieldChange;
	}

	public void setFieldChange(Boolean fieldChange) {
		this.fieldChange = fieldChange;
	}

	public SiteData getSite() {
		return site;
	}

	public void setSite(SiteData site) {
		this.site = site;
	}

	public Element getParent() {
		return parent;
	}

	public void setParent(Element parent) {
		this.parent = parent;
	}

	public Change getChange() {
		return change;
	}

	public void setChange(Change change) {
		this.change = change;
	}

	public List<Element> getChildren() {
		return children;
	}

	public void setChildren(List<Element> children) {
		this.children = children;
	}
}

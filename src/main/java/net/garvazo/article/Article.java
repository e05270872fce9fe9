/*
 * Holds one catalog article as the catalog client parses it: its identity, brand, texts, packing
 * data and number fields, plus the info texts and documents attached to it.
 */
package net.garvazo.article;

import java.util.ArrayList;

/**
 * An article from the catalog. numbertype and articleFoundOver tell which number found it. The
 * usage and replacement numbers are never null, since the details screen prints them.
 */
public class Article {
	public int articleId;
	public String articleNo;
	public String brandName;
	public String articleName;
	public String articleAddName;
	public String attributeText;
	public String attributeImmediateText;
	public int numbertype;
	public String articleFoundOver;
	public String articleStateName;
	public String packingUnit;
	public String packingQuanitity;
	public String eanNumber;
	public String usageNumbers = "";
	public String replacedNumber = "";
	public String replacedByNumber = "";
	/**
	 * Starts as an empty list that the parser appends to, so an article without infos still has a
	 * usable list.
	 */
	public ArrayList<ArticleInfo> articleInfo = new ArrayList<ArticleInfo>();
	/**
	 * Set from whether documents is non-empty.
	 */
	public boolean hasDocuments;
	public ArrayList<ArticleDocument> documents = new ArrayList<ArticleDocument>();
	public boolean hasVehicleLink;
}

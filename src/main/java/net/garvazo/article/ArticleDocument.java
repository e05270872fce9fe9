/*
 * Holds the full URL and thumbnail URL of one article document, where the thumbnail is the full
 * URL with a query added.
 */
package net.garvazo.article;

/**
 * An image document of an article, loaded from the catalog's documents/ URL.
 */
public class ArticleDocument {
	public String documentUrl;
	public String thumbnailUrl;
}

/*
 * Holds a collection name together with its sort field and sort direction. The collection argument
 * is stored in queryOption and read back through getCollection. No setters exist.
 */
package tv.accedo.mediaprima.models;

public class QueryOption{
	private String queryOption;
	private String orderBy;
	private String orderDir;

	public QueryOption(String collection, String orderBy , String orderDir){
		this.queryOption=collection;
		this.orderBy=orderBy;
		this.orderDir=orderDir;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public String getCollection() {
		return queryOption;
	}

	public String getOrderDir() {
		return orderDir;
	}
}

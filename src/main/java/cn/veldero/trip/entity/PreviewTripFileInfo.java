/*
 * Pairs a file's URL path with its local path; unlike most entities here it extends no base class.
 */
package cn.veldero.trip.entity;

public class PreviewTripFileInfo {

	public String urlPath;
	
	public String localPath;
	
}

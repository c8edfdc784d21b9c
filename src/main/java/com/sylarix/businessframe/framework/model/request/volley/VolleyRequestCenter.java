/*
 * Contract for cancelling pending requests by a set of tags.
 */
package com.sylarix.businessframe.framework.model.request.volley;

import java.util.Set;

public interface VolleyRequestCenter {
	/**
	 * 根据标签取消任务
	 */
	public void cancelTag(Set<String> tags);
}

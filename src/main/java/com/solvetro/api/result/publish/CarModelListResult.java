package com.solvetro.api.result.publish;

import com.solvetro.bean.discovery.ClassifyBean;

import java.util.List;

/**
 * Holds a models list of ClassifyBean, null until setModels stores the list reference given.
 */
public class CarModelListResult {
	
	private List<ClassifyBean> models;

	public List<ClassifyBean> getModels() {
		return models;
	}

	public void setModels(List<ClassifyBean> models) {
		this.models = models;
	}
}

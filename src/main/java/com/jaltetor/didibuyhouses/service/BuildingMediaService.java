/*
 * Loads a building's layout diagrams and its photo list with GET-style calls that pass null for
 * the form fields, and maps each JSON entry to a BuildingImage. Both methods fill one shared
 * result field, and each call replaces it with a new list.
 */
package com.jaltetor.didibuyhouses.service;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.model.BuildingImage;

public final class BuildingMediaService {

	/**
	 * Shared by both methods and replaced at the start of each call, so a returned list is not
	 * changed by a later call.
	 */
	private List results;

	public List getDiagrams(String url) {
		results = new ArrayList();
		try {
			final HttpEntity entity = ImageUtils.request(url, null, 1);
			final String result = EntityUtils.toString(entity);
			final JSONObject json = new JSONObject(result);
			// This key is read without an isNull check, so a reply that lacks diagramListall
			// throws and the empty list is returned.
			final JSONArray jar = json.getJSONArray("diagramListall");
			if (jar != null) {
				JSONObject jo;
				for (int i = 0; i < jar.length(); i++) {
					jo = jar.getJSONObject(i);
					if (jo != null) {
						BuildingImage image = new BuildingImage();
						image.setId(jo.getInt("apartmentlayoutdiagramId"));
						image.setDescription(jo.getString("apartmentlayoutdiagramDescription"));
						image.setUrl(jo.getString("apartmentlayoutdiagramUrl"));
						image.setBuildingSize(jo.getString("buildingSize"));
						image.setModelType(jo.getString("modeltype"));
						results.add(image);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

    public List getBuildingImages(String url){
    	results = new ArrayList();
        try {
            final HttpEntity entity = ImageUtils.request(url, null, 1);
            final String result = EntityUtils.toString(entity);
            final JSONObject json = new JSONObject(result);
            // The same pattern applies here: a missing BuildingUrlsall key ends in the catch, and
            // the method returns an empty list.
            final JSONArray jar = json.getJSONArray("BuildingUrlsall");
            if (jar != null) {
                JSONObject jo;
                for (int i = 0; i < jar.length(); i++) {
                    jo = jar.getJSONObject(i);
                    if (jo != null) {
                    	BuildingImage image = new BuildingImage();
                        // Only id and url are set for photos, so description, size and model type
                        // stay at whatever BuildingImage starts with.
                        image.setId(jo.getInt("id"));
                        image.setUrl(jo.getString("url"));
                        results.add(image);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }
}

/*
 * Part of the stand-in for the shop's server (see ShopServer): orders, logistics, refunds and reviews to write.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSONObject;

public class OrderEndpoints implements Endpoints {

    private final ShopData data;

    public OrderEndpoints(ShopData data) {
        this.data = data;
    }

    @Override
    public Object dispatch(String method, Params p) {
        switch (method) {
            case "uploadImage": return uploadImage(p);
            default: return null;
        }
    }

    /**
     * 上传图片(ImageData为图片数据)，记下后以本服务器的图片地址返回(all)
     */
    private JSONObject uploadImage(Params p) {
        JSONObject image = new JSONObject(true);
        image.put("imageId", data.nextId("uploads", "imageId"));
        image.put("fileName", p.required("FileName"));
        image.put("size", p.required("ImageData").length());
        image.put("all", "/img/upload/" + image.getLongValue("imageId") + "-" + p.get("FileName").replaceAll("[^A-Za-z0-9._-]", "_"));
        data.list("uploads").add(image);
        JSONObject json = new JSONObject(true);
        json.put("all", image.getString("all"));
        return json;
    }
}

// Server stand-in for the app's API server: the content families (note, market, question, city and its kinds, house).
package com.solvetro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.solvetro.server.Store.Comment;
import com.solvetro.server.Store.Kind;
import com.solvetro.server.Store.Post;
import com.solvetro.server.Store.User;
import com.solvetro.server.StubServer.Fail;
import com.solvetro.server.StubServer.Req;

/** Lists, details, comments, likes and collections of every content kind, and their reference data. */
final class PostFamily implements StubServer.Family {

    static final List<String> CITY_KINDS = Arrays.asList("localservice", "houserent", "houseneed", "park",
            "activity", "business", "job", "otherservice");

    private final Store st;

    PostFamily(Store st) {
        this.st = st;
    }

    @Override
    public JsonElement answer(String family, String action, Req r) {
        User me = r.user;
        switch (family + "/" + action) {
            // ---- reference data
            case "house/type":
                return refList("types", st.ref("houseTypes"));
            case "house/facilities":
                return refList("facilities", st.ref("facilities"));
            case "house/furniture":
                return refList("furnitures", st.ref("furnitures"));
            case "job/educational":
                return refList("educationals", st.ref("educationals"));
            case "job/welfare":
                return refList("welfares", st.ref("welfares"));
            case "secondcar/brand":
                return refList("brands", st.ref("carBrands"));
            case "motor/brand":
                return refList("brands", st.ref("motorBrands"));
            case "secondcar/model":
            case "motor/model":
                return refList("models", models("secondcar".equals(family) ? "carModels" : "motorModels", r.s("brand_id", "brandId", "brand")));
            case "note/tags":
                return refList("tags", st.ref("noteTags"));
            case "note/classifys":
            case "market/classifys":
            case "question/classifys":
                return refList("classifys", st.ref(family + "Classifys"));
            case "city/classifys":
                return cityClassifys(r);
            case "city/home": {
                // The selection module (showType 2) shows the most looked-at city posts.
                JsonArray models = st.ref("cityModules");
                List<Post> top = st.query(emptyPaging(r), me, CITY_KINDS, null);
                top.sort(Comparator.comparingInt(p -> -(p.lookNum + p.likes.size())));
                for (JsonElement m : models) {
                    if (m.getAsJsonObject().get("showType").getAsInt() == 2) {
                        JsonArray choices = new JsonArray();
                        for (Post p : top.subList(0, Math.min(6, top.size()))) {
                            JsonObject c = new JsonObject();
                            JsonObject pj = st.postJson(p, me);
                            c.addProperty("name", p.s("title") == null ? "" : p.s("title"));
                            c.add("picUrl", pj.get("previewPicUrl"));
                            c.addProperty("lookNum", p.lookNum);
                            c.addProperty("type", String.valueOf(p.kind.content));
                            c.addProperty("content", String.valueOf(p.id));
                            choices.add(c);
                        }
                        m.getAsJsonObject().add("choices", choices);
                    }
                }
                return refList("models", models);
            }
            case "city/categoryList":
                return categories(r);
            // ---- lists
            case "market/lists":
                return market(r, me);
            case "city/lists":
                return cityLists(r, me);
            case "question/list":
                return questions(r, me);
            case "question/recommendList": {
                List<Post> qs = st.query(r, me, Collections.singletonList("question"), null);
                qs.sort(Comparator.comparingInt(q -> -st.answersOf(q).size()));
                return Store.page(r, Store.list(st.json(qs, me)), "questions");
            }
            case "note/relativeLists":
            case "market/relativeList":
                return relative(family, r, me);
            case "market/sale": {
                Post p = own(st.post(id(r, Store.kindByFamily("market")), "goods", "secondcar", "motor"), me);
                p.f.put("is_sale", "1".equals(p.s("is_sale")) ? "0" : "1");
                return null;
            }
            // ---- questions and answers
            case "question/detail": {
                Post q = look(st.post(id(r, Store.KINDS.get("question")), "question"));
                JsonObject o = Store.page(r, answers(q, r, me), "answers");
                o.add("question", st.postJson(q, me));
                return o;
            }
            case "question/answerLists":
                return Store.page(r, answers(st.post(id(r, Store.KINDS.get("question")), "question"), r, me), "answers");
            case "question/allAnswerId": {
                JsonArray ids = new JsonArray();
                for (JsonElement a : answers(st.post(id(r, Store.KINDS.get("question")), "question"), r, me)) {
                    ids.add(a.getAsJsonObject().get("id"));
                }
                JsonObject o = new JsonObject();
                o.add("answerIds", ids);
                return o;
            }
            case "question/answerDetail": {
                Post a = look(st.post(r.l("answer_id", "id"), "answer"));
                JsonObject o = st.postJson(a, me);
                o.add("answer", st.postJson(a, me));
                Post q = st.posts.get(Long.parseLong(a.s("question_id")));
                if (q != null) {
                    o.add("question", st.postJson(q, me));
                }
                return o;
            }
            case "question/comments":
                return comments(st.post(r.l("answer_id", "question_id", "id"), "answer", "question"), r, me);
            case "question/questionLike":
                return toggle(st.post(id(r, Store.KINDS.get("question")), "question").likes, me);
            case "question/questionCollection":
                return toggle(st.post(id(r, Store.KINDS.get("question")), "question").collections, me);
            case "question/answerLike":
                return toggle(st.post(r.l("answer_id"), "answer").likes, me);
            case "question/answerCollection":
                return toggle(st.post(r.l("answer_id"), "answer").collections, me);
            case "question/publishComment":
                return publishComment(st.post(r.l("answer_id", "question_id"), "answer", "question"), r);
            case "question/publishAnswer": {
                Post q = st.post(id(r, Store.KINDS.get("question")), "question");
                Post a = PublishFamily.save(st, Store.KINDS.get("answer"), r);
                a.f.put("question_id", String.valueOf(q.id));
                // The app opens the question's page with the id it gets back (WriteAnswerActivity).
                return new com.google.gson.JsonPrimitive(q.id);
            }
            default:
                break;
        }
        // ---- the actions every kind has
        Kind kind = Store.kindByFamily(family);
        if (kind == null) {
            throw new Fail(404, "接口不存在: " + family + "/" + action);
        }
        switch (action) {
            case "lists":
            case "list":
                return Store.page(r, Store.list(st.json(st.query(r, me, Collections.singletonList(kind.name), typeFilter(r)), me)), kind.many);
            case "detail": {
                Post p = st.post(id(r, kind), kind.name);
                if (!st.visible(p, me)) {
                    throw new Fail(404, "内容不存在或已删除");
                }
                look(p);
                JsonObject o = new JsonObject();
                o.add(kind.one, st.postJson(p, me));
                // The call button dials the author's number, country code and mobile ("+447700900101"); none without a mobile.
                User author = st.users.get(p.userId);
                o.getAsJsonObject(kind.one).addProperty("phone", author.mobile == null ? "" : "+" + Store.phoneKey(author.countryCode, author.mobile));
                return o;
            }
            case "comments":
                return comments(st.post(id(r, kind), commented(kind)), r, me);
            case "like": {
                Post p = st.post(id(r, kind), kind.name);
                toggle(p.likes, me);
                if (!"localservice".equals(kind.name)) {
                    return null;
                }
                // A local service's like may hand out its coupon (LocalServiceLikeResult).
                JsonObject o = new JsonObject();
                o.add("userCoupon", p.likes.containsKey(me.id) && p.userId != me.id ? coupon(p, me) : null);
                return o;
            }
            case "collection":
                return toggle(st.post(id(r, kind), kind.name).collections, me);
            case "publishComment":
                return publishComment(st.post(id(r, kind), commented(kind)), r);
            default:
                throw new Fail(404, "接口不存在: " + family + "/" + action);
        }
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject refList(String key, JsonArray items) {
        JsonObject o = new JsonObject();
        o.add(key, items);
        return o;
    }

    private Post look(Post p) {
        p.lookNum++;
        return p;
    }

    private static Post own(Post p, User me) {
        if (p.userId != me.id) {
            throw new Fail(403, "只能操作自己发布的内容");
        }
        return p;
    }

    /**
     * The kinds whose comments a kind's comment paths serve: the app's full comment list has no
     * motorbike type and sends a motorbike's comments to the used-car paths.
     */
    private static String[] commented(Kind k) {
        return "secondcar".equals(k.name) ? new String[]{"secondcar", "motor"} : new String[]{k.name};
    }

    /** The post id a request names: the kind's own id parameter (note_id, goods_id, ...) or id. */
    static long id(Req r, Kind k) {
        String[] names;
        switch (k.name) {
            case "goods":
                names = new String[]{"goods_id", "market_id"};
                break;
            case "localservice":
                names = new String[]{"service_id", "localservice_id"};
                break;
            case "otherservice":
                names = new String[]{"otherservice_id", "other_id"};
                break;
            case "secondcar":
                names = new String[]{"secondcar_id", "car_id"};
                break;
            default:
                names = new String[]{k.name + "_id"};
        }
        long id = r.l(names);
        if (id == 0) {
            id = r.l("id");
        }
        if (id == 0) {
            // A detail screen of one kind may still send another kind's id name (e.g. cars and motors).
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                if (e.getKey().endsWith("id") && !e.getKey().equals("commentid") && !e.getKey().equals("brandid")) {
                    try {
                        id = Long.parseLong(e.getValue());
                        break;
                    } catch (NumberFormatException ignored) {
                        // not an id
                    }
                }
            }
        }
        if (id == 0) {
            throw new Fail(404, "内容不存在或已删除");
        }
        return id;
    }

    /** The list's type parameter: a subtype of the kind, matched against the published type. */
    private static java.util.function.Predicate<Post> typeFilter(Req r) {
        final String type = r.s("type");
        if (Store.all(type) || "0".equals(type)) {
            return null;
        }
        return p -> !p.f.containsKey("type") || type.equals(p.s("type"));
    }

    /** Likes and collections: the app flips its own state on success and reads no answer (some callers cannot take one). */
    private JsonElement toggle(Map<Long, Long> set, User me) {
        if (me == null) {
            throw new Fail(-200, "请先登录");
        }
        if (set.remove(me.id) == null) {
            set.put(me.id, Store.now());
        }
        return null;
    }

    private JsonObject coupon(Post service, User me) {
        if (!"1".equals(service.s("have_coupon"))) {
            return null;
        }
        for (JsonObject c : st.coupons) {
            if (c.get("userId").getAsLong() == me.id && c.get("serviceId").getAsLong() == service.id) {
                return null;
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", st.next());
        c.addProperty("userId", me.id);
        c.addProperty("serviceId", service.id);
        c.addProperty("serviceTitle", service.s("title") == null ? "" : service.s("title"));
        c.addProperty("cost", service.s("cost") == null ? "" : service.s("cost"));
        c.addProperty("explain", service.s("explain") == null ? "" : service.s("explain"));
        c.addProperty("useTimeStart", service.s("use_time_start") == null ? "" : service.s("use_time_start"));
        c.addProperty("useTimeEnd", service.s("use_time_end") == null ? "" : service.s("use_time_end"));
        c.addProperty("getTimeStart", service.s("get_time_start") == null ? "" : service.s("get_time_start"));
        c.addProperty("getTimeEnd", service.s("get_time_end") == null ? "" : service.s("get_time_end"));
        c.addProperty("addTime", Store.now());
        c.addProperty("state", 0);
        st.coupons.add(c);
        return c;
    }

    private JsonObject comments(Post p, Req r, User me) {
        List<JsonElement> out = new ArrayList<>();
        List<Comment> all = st.commentsOf(p);
        Collections.reverse(all);
        for (Comment c : all) {
            if (c.parentId == 0) {
                out.add(st.commentJson(c, me));
            }
        }
        JsonObject o = Store.page(r, out, "comments");
        o.addProperty("total", all.size());
        o.addProperty("commentNum", all.size());
        o.addProperty("likeNum", p.likes.size());
        o.addProperty("collectionNum", p.collections.size());
        o.addProperty("isLike", me != null && p.likes.containsKey(me.id) ? 1 : 0);
        o.addProperty("isCollection", me != null && p.collections.containsKey(me.id) ? 1 : 0);
        return o;
    }

    private JsonObject publishComment(Post p, Req r) {
        User me = r.me();
        String content = r.s("content");
        String pic = r.s("pic_url", "picUrl", "pic_urls", "img");
        if (content == null && pic == null) {
            throw new Fail(400, "评论内容不能为空");
        }
        Comment c = new Comment();
        c.id = st.next();
        c.postId = p.id;
        c.userId = me.id;
        c.parentId = r.l("comment_id", "commentId", "parent_id");
        if (c.parentId != 0 && !st.comments.containsKey(c.parentId)) {
            throw new Fail(404, "评论不存在");
        }
        c.content = content;
        c.labels = r.s("labels");
        c.quoteUsers = r.s("quote_users", "quoteUsers");
        c.picUrl = pic;
        c.addTime = Store.now();
        st.comments.put(c.id, c);
        JsonObject o = new JsonObject();
        o.add("comments", st.commentJson(c, me));
        o.addProperty("id", c.id);
        return o;
    }

    private List<JsonElement> answers(Post q, Req r, User me) {
        List<Post> as = st.answersOf(q);
        Comparator<Post> newest = (a, b) -> a.addTime != b.addTime ? Long.compare(b.addTime, a.addTime) : Long.compare(b.id, a.id);
        // sort_type as the answer lists send it: 0 the default order (most liked first), 1 by time.
        if (r.i("sort_type", "sortType") == 1) {
            as.sort(newest);
        } else {
            as.sort(Comparator.<Post>comparingInt(a -> -a.likes.size()).thenComparing(newest));
        }
        return Store.list(st.json(as, me));
    }

    private JsonObject market(Req r, User me) {
        int type = r.i("type");
        List<String> kinds = type == 2 ? Collections.singletonList("secondcar") : type == 3
                ? Collections.singletonList("motor") : type == 1 ? Collections.singletonList("goods")
                : Arrays.asList("goods", "secondcar", "motor");
        if (type == 2 || type == 3) {
            // The class that picked cars or motorbikes ("二手车") is no filter on them.
            r = r.without("classify_name");
        }
        final String carType = r.s("car_type", "carType");
        List<Post> ps = st.query(r, me, kinds, p -> Store.all(carType) || carType.equals(p.s("type")));
        List<JsonElement> items = new ArrayList<>();
        for (Post p : ps) {
            items.add(st.listJson(p, me));
        }
        JsonObject o = Store.page(r, items, "goods");
        o.add("secondcars", o.get("goods"));
        o.add("motors", o.get("goods"));
        return o;
    }

    private JsonObject cityLists(Req r, User me) {
        List<String> kinds = CITY_KINDS;
        int type = r.i("type");
        if (type > 0) {
            Kind k = Store.kindByGroup(2, type);
            kinds = k == null ? Collections.<String>emptyList() : Collections.singletonList(k.name);
        }
        List<JsonElement> items = new ArrayList<>();
        for (Post p : st.query(r, me, kinds, null)) {
            JsonObject o = st.feedItem(p, me);
            o.addProperty("cityName", p.s("city") == null ? "" : p.s("city"));
            items.add(o);
        }
        return Store.page(r, items, "citys");
    }

    private JsonObject questions(Req r, User me) {
        int type = r.i("type", "qa_type");
        List<Post> qs = st.query(r, me, Collections.singletonList("question"),
                type == 3 ? (java.util.function.Predicate<Post>) q -> st.answersOf(q).isEmpty() : null);
        if (type == 1) {
            qs.sort(Comparator.comparingInt(q -> -(st.answersOf(q).size() * 2 + q.likes.size() + q.collections.size())));
        }
        return Store.page(r, Store.list(st.json(qs, me)), "questions");
    }

    private JsonObject relative(String family, Req r, User me) {
        Kind k = Store.kindByFamily(family);
        final Post p = st.post(id(r, k));
        final List<String> labels = Store.split(p.s("labels"));
        List<Post> ps = st.query(emptyPaging(r), me, Collections.singletonList(p.kind.name), q -> q.id != p.id);
        ps.sort(Comparator.comparingInt(q -> {
            int shared = 0;
            for (String l : Store.split(q.s("labels"))) {
                shared += labels.contains(l) ? 1 : 0;
            }
            boolean sameClass = p.s("classify_name") != null && p.s("classify_name").equals(q.s("classify_name"));
            return -(shared * 2 + (sameClass ? 1 : 0));
        }));
        return Store.page(r, Store.list(st.json(ps, me)), "note".equals(family) ? "relativeNotes" : "goods");
    }

    /** The request with only its paging, so that its id does not act as a filter. */
    private static Req emptyPaging(Req r) {
        Req q = new Req();
        q.user = r.user;
        if (r.s("page") != null) {
            q.p.put("page", r.s("page"));
        }
        return q;
    }

    private JsonArray models(String ref, String brand) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.ref(ref)) {
            JsonObject m = e.getAsJsonObject();
            String b = m.get("brandId").getAsString();
            if (brand == null || brand.equals(b) || brand.equals(m.get("brand").getAsString())) {
                out.add(m);
            }
        }
        return out;
    }

    /** city/classifys: the subclasses of one city kind, by the classify codes the app sends (1 local service, 2 house to let, 3 house wanted, 5 job, 6 business, 7 activity). */
    private JsonObject cityClassifys(Req r) {
        JsonObject all = st.refObject("cityClassifys");
        String type = r.s("type");
        JsonArray chosen = new JsonArray();
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            if (type == null || type.equals(e.getKey())) {
                chosen.addAll(e.getValue().getAsJsonArray());
            }
        }
        return refList("classifys", chosen);
    }

    private JsonObject categories(Req r) {
        String parent = r.s("parent");
        JsonArray out = new JsonArray();
        for (JsonElement e : st.ref("categories")) {
            JsonObject c = e.getAsJsonObject();
            String p = c.has("parent") ? c.get("parent").getAsString() : "0";
            if (parent == null ? "0".equals(p) : parent.equals(p)) {
                out.add(c);
            }
        }
        JsonObject o = new JsonObject();
        o.add("data", out);
        o.add("categorys", out);
        return o;
    }
}

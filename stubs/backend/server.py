#!/usr/bin/env python3
"""Stand-in for the app's backend, which can't be had.

A small HTTP server on 127.0.0.1 that answers every endpoint some code of the app calls. All state
(users, tokens, articles, comments, likes, coins, tasks, ...) lives in memory for the server's
lifetime, loaded from seed.json; uploads go to a temporary folder that is removed on exit.

Usage: python3 server.py PORT [--seed FILE] [--app-version V --app-url URL]
"""
import argparse
import json
import os
import random
import re
import secrets
import signal
import sys
import tempfile
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

LOCK = threading.Lock()
ST = {}      # the whole state, filled by load()
ROUTES = {}  # lower-case path -> (handler, needs a token)


class Fail(Exception):
    """Raised by a handler; the answer is {"code":0,"msg":reason}."""


def route(path, token=True):
    def deco(f):
        ROUTES[path.lower().lstrip("/")] = (f, token)
        return f
    return deco


def log(text):
    print(text, file=sys.stderr, flush=True)


def now():
    return int(time.time())


def today():
    return time.strftime("%Y-%m-%d")


def ok(msg, data=None):
    return {"code": 1, "msg": msg, "time": str(now()), "data": data}


def s(p, key):
    """A parameter as a string ("" when absent)."""
    v = p.get(key)
    return "" if v is None else str(v)


def num(p, key):
    try:
        return int(s(p, key))
    except ValueError:
        raise Fail("参数错误")


def page_of(items, p, size):
    n = max(num(p, "page") if s(p, "page") else 1, 1)
    return items[(n - 1) * size:n * size]


def next_id(items):
    return max([x["id"] for x in items], default=0) + 1


# ---- state -------------------------------------------------------------------------------------

def load(path, version, url, upload_dir):
    with open(path, encoding="utf-8") as f:
        seed = json.load(f)
    ST.update(app=dict(seed["app"]), rewards=seed["rewards"], groups=seed["groups"],
              users={u["id"]: dict(u) for u in seed["users"]},
              articles=[dict(a) for a in seed["articles"]],
              comments=[dict(c) for c in seed["comments"]],
              videos=[dict(v) for v in seed["videos"]],
              tokens={}, likes=set(), collects=set(), follows=set(), cc=set(), uploads={},
              dir=upload_dir)
    for u in ST["users"].values():
        for k in ("task_new_user_1", "task_new_user_2", "task_new_user_3"):
            u.setdefault(k, "")
        # gains: coins gained per day; ads: rewarded-ad views per day; browse: works viewed per day
        u.update(gains={}, signed=set(), ads={}, ads_paid=set(), browse={}, box_next=0,
                 sign_ids=set(), sms=None)
    for a in ST["articles"]:
        a.setdefault("readnum", 0)
    for c in ST["comments"]:
        c.setdefault("stepnum", 0)
    if version:
        ST["app"]["version"] = version
    if url:
        ST["app"]["url"] = url


def user(uid):
    u = ST["users"].get(uid)
    if u is None:
        raise Fail("用户不存在")
    return u


def article(aid):
    for a in ST["articles"]:
        if a["id"] == aid:
            return a
    raise Fail("作品不存在")


def comment(cid):
    for c in ST["comments"]:
        if c["id"] == cid:
            return c
    raise Fail("评论不存在")


def pay(u, coins):
    """Adds coins to the user's total and to today's gains."""
    u["score"] += coins
    u["gains"][today()] = u["gains"].get(today(), 0) + coins


def toggle(p, keys, key):
    """type "1" adds key to the set, "2" removes it; answers True when switched on."""
    t = s(p, "type")
    if t not in ("1", "2"):
        raise Fail("参数错误")
    on = t == "1"
    if on == (key in keys):
        raise Fail("请勿重复操作")
    (keys.add if on else keys.discard)(key)
    return on


# ---- answers built from the state --------------------------------------------------------------

def user_info(u):
    r, t = ST["rewards"], today()
    return {"id": u["id"], "nickname": u["nickname"], "avatar": u["avatar"], "mobile": u["mobile"],
            "level": u["level"], "money": u["money"], "score": u["score"],
            "myfb": sum(1 for a in ST["articles"] if a["user_id"] == u["id"]),
            "task_new_user_1": u["task_new_user_1"], "task_new_user_1_int": str(r["task_new_user_1_int"]),
            "task_new_user_2": u["task_new_user_2"], "task_new_user_2_int": str(r["task_new_user_2_int"]),
            "task_new_user_3": u["task_new_user_3"], "task_new_user_3_user": str(r["task_new_user_3_user"]),
            "surf_ads_task_load": r["surf_ads_task_load"], "surf_ads_task_count": u["ads"].get(t, 0),
            "surf_ads_task_integral": r["surf_ads_task_integral"],
            "browse_works_task_load": r["browse_works_task_load"],
            "browse_works_task_count": u["browse"].get(t, 0),
            "browse_works_integral": r["browse_works_integral"]}


def article_item(a):
    """One feed entry, keys as ArticleList.DataDTO reads them."""
    w = ST["users"].get(a["user_id"], {})
    return {"id": a["id"], "type": a["type"], "userId": a["user_id"], "title": a["title"],
            "image": a["image"], "description": a["description"], "content": a["content"],
            "like": a["like"], "coum": a["coum"], "readnum": a["readnum"],
            "plnum": sum(1 for c in ST["comments"] if c["aid"] == a["id"]),
            "createtime": a["createtime"], "status": 1, "nickname": w.get("nickname"),
            "level": w.get("level"), "avatar": w.get("avatar")}


def comment_item(c, u):
    """One comment, keys as CidCommandData reads them; is_cc/stepnum are the caller's like state."""
    w = ST["users"].get(c["user_id"], {})
    return {"id": c["id"], "aid": c["aid"], "user_id": c["user_id"], "parent_id": c["parent_id"],
            "content": c["content"], "createtime": c["createtime"], "stepnum": c["stepnum"],
            "is_cc": int((u["id"], c["id"]) in ST["cc"]),
            "nickname": w.get("nickname"), "avatar": w.get("avatar")}


def replies(cid):
    return sorted((c for c in ST["comments"] if c["parent_id"] == cid),
                  key=lambda c: (c["createtime"], c["id"]))


def newest(items):
    return sorted(items, key=lambda x: (x["createtime"], x["id"]), reverse=True)


# ---- user, login, profile ----------------------------------------------------------------------

@route("api/User/login", token=False)
def login(p, u):
    for x in ST["users"].values():
        if x["account"] == s(p, "account") and x["password"] == s(p, "password"):
            tok = secrets.token_hex(16)
            ST["tokens"][tok] = x["id"]
            info = {k: x[k] for k in ("id", "nickname", "avatar", "mobile", "zfbcard", "realname")}
            info["token"] = tok
            return ok("登录成功", {"userinfo": info})
    raise Fail("账号或密码错误")


@route("api/User/myuserinfo")
def myuserinfo(p, u):
    return ok("获取成功", user_info(u))


@route("api/user/profile")
def profile(p, u):
    for k in ("avatar", "nickname"):
        if s(p, k).strip():
            u[k] = s(p, k).strip()
    return ok("修改成功")


@route("api/sms/send")
def sms_send(p, u):
    u["sms"] = "%06d" % random.randint(0, 999999)
    log("SMS code for %s (%s): %s" % (s(p, "mobile"), s(p, "event"), u["sms"]))
    return ok("发送成功")


@route("/api/APP/upaliinfo")
def upaliinfo(p, u):
    if not u["sms"] or s(p, "code") != u["sms"]:
        raise Fail("验证码错误")
    u.update(sms=None, zfbcard=s(p, "zfbcard"), realname=s(p, "realname"))
    return ok("绑定成功")


@route("api/APP/getappverson", token=False)
def app_version(p, u):
    a = ST["app"]
    return ok("获取成功", {"appVersion": a["version"], "appContent": a["content"], "appUrl": a["url"]})


@route("api/common/upload")
def upload(p, u):
    part = p.get("file")
    if not isinstance(part, tuple):
        raise Fail("请选择文件")
    name, data = part
    url = "uploads/%s/%s%s" % (time.strftime("%Y%m%d"), secrets.token_hex(6),
                               os.path.splitext(name)[1].lower())
    path = os.path.join(ST["dir"], url)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(data)
    ST["uploads"][url] = {"path": path, "user_id": u["id"], "size": len(data)}
    return ok("上传成功", {"url": url})


# ---- articles ----------------------------------------------------------------------------------

@route("api/Article/articlegroup", token=False)
def groups(p, u):
    return ok("获取成功", [{"id": g["id"], "title": g["title"]} for g in ST["groups"]])


@route("api/Article/articlelist")
def articlelist(p, u):
    items = ST["articles"]
    if any(str(g["id"]) == s(p, "type") for g in ST["groups"]):  # a group id filters, else all
        items = [a for a in items if str(a["type"]) == s(p, "type")]
    return ok("获取成功", [article_item(a) for a in page_of(newest(items), p, 4)])


@route("api/Article/articledetalis")
def articledetail(p, u):
    a = article(num(p, "wid"))
    a["readnum"] += 1
    t = today()
    u["browse"][t] = min(u["browse"].get(t, 0) + 1, ST["rewards"]["browse_works_task_load"])
    d = article_item(a)
    d.update(user_id=a["user_id"], images=a["images"] or None, video_file=a["video_file"],
             is_dz=int((u["id"], a["id"]) in ST["likes"]),
             is_sc=int((u["id"], a["id"]) in ST["collects"]),
             is_gz=int((u["id"], a["user_id"]) in ST["follows"]))
    return ok("获取成功", d)


@route("api/Article/pubarticle")
def pubarticle(p, u):
    f = {k: "" if s(p, k) in ("null", "None") else s(p, k)
         for k in ("title", "content", "type", "image", "images", "video_file")}
    g = [g for g in ST["groups"] if str(g["id"]) == f["type"]]
    if not g:
        raise Fail("圈子不存在")
    image = f["image"] or f["images"].split(",")[0]
    a = {"id": next_id(ST["articles"]), "user_id": u["id"], "title": f["title"],
         "content": f["content"], "description": re.sub(r"<[^>]+>", "", f["content"]).strip()[:60],
         "image": image, "images": f["images"], "type": g[0]["id"], "video_file": f["video_file"],
         "like": 0, "coum": 0, "readnum": 0, "createtime": now()}
    ST["articles"].insert(0, a)
    if a["video_file"]:
        ST["videos"].insert(0, {"id": next_id(ST["videos"]), "user_id": u["id"], "title": a["title"],
                                "video_file": a["video_file"], "image": image, "like": 0,
                                "createtime": a["createtime"]})
    return ok("发布成功")


@route("api/Article/likearticle")
def likearticle(p, u):
    a = article(num(p, "wid"))
    on = toggle(p, ST["likes"], (u["id"], a["id"]))
    a["like"] += 1 if on else -1
    return ok("点赞成功" if on else "取消点赞成功")


@route("api/Article/coumarticle")
def coumarticle(p, u):
    a = article(num(p, "wid"))
    on = toggle(p, ST["collects"], (u["id"], a["id"]))
    a["coum"] += 1 if on else -1
    return ok("收藏成功" if on else "取消收藏成功")


@route("api/Collow/Pushcollow")
def pushcollow(p, u):
    w = user(num(p, "colluserid"))
    on = toggle(p, ST["follows"], (u["id"], w["id"]))
    return ok("关注成功" if on else "取消关注成功")


@route("api/Article/videoList")
def videolist(p, u):
    out = []
    for v in page_of(newest(ST["videos"]), p, 10):
        w = ST["users"].get(v["user_id"], {})
        out.append(dict(v, nickname=w.get("nickname"), avatar=w.get("avatar")))
    return ok("获取成功", out)


# ---- comments ----------------------------------------------------------------------------------

@route("api/app/artcomment")
def artcomment(p, u):
    a = article(num(p, "aid"))
    if not s(p, "content").strip():
        raise Fail("评论内容不能为空")
    parent = 0
    if s(p, "parent_id") not in ("", "0"):
        c = comment(num(p, "parent_id"))
        if c["aid"] != a["id"]:
            raise Fail("评论不存在")
        parent = c["parent_id"] or c["id"]  # a reply to a reply hangs under the same first level
    ST["comments"].append({"id": next_id(ST["comments"]), "aid": a["id"], "user_id": u["id"],
                           "parent_id": parent, "content": s(p, "content"), "createtime": now(),
                           "stepnum": 0})
    return ok("评论成功")


@route("API/app/articlecomlist_first")
def comments_first(p, u):
    aid = article(num(p, "aid"))["id"]
    tops = newest(c for c in ST["comments"] if c["aid"] == aid and c["parent_id"] == 0)
    out = []
    for c in page_of(tops, p, 10):
        kids = replies(c["id"])
        out.append(dict(comment_item(c, u), son_num=len(kids),
                        children=[comment_item(k, u) for k in kids[:1]]))
    return ok("获取成功", out)


@route("api/app/articlecomlist_second")
def comments_second(p, u):
    c = comment(num(p, "cid"))
    return ok("获取成功", [comment_item(k, u) for k in page_of(replies(c["id"]), p, 100)])


@route("api/app/Ccartcomment")
def ccartcomment(p, u):
    c = comment(num(p, "pid"))
    on = toggle(p, ST["cc"], (u["id"], c["id"]))
    c["stepnum"] += 1 if on else -1
    return ok("点赞成功" if on else "取消点赞成功")


# ---- tasks and coins ---------------------------------------------------------------------------

def unclaimed(u, n):
    """Refuses a first-time task that was already claimed."""
    if u["task_new_user_%d" % n] == "ok":
        raise Fail("已领取")


@route("api/User/checkTaskNewUserSign")
def task_sign(p, u):
    unclaimed(u, 1)
    u["task_new_user_1"] = "ok"
    pay(u, int(ST["rewards"]["task_new_user_1_int"]))
    return ok("签到成功")


@route("api/User/checkTaskNewUserArticle")
def task_article(p, u):
    unclaimed(u, 2)
    if not any(a["user_id"] == u["id"] for a in ST["articles"]):
        raise Fail("请先发布作品")
    u["task_new_user_2"] = "ok"
    pay(u, int(ST["rewards"]["task_new_user_2_int"]))
    return ok("领取成功")


@route("api/User/checkTaskNewUserZFB")
def task_zfb(p, u):
    unclaimed(u, 3)
    if not u["zfbcard"]:
        raise Fail("请先绑定支付宝")
    u["task_new_user_3"] = "ok"
    u["money"] = "%.2f" % (float(u["money"]) + float(ST["rewards"]["task_new_user_3_user"]))
    return ok("领取成功")


@route("api/User/sign_v2")
def sign_v2(p, u):
    if today() in u["signed"]:
        raise Fail("今日已签到")
    u["signed"].add(today())
    n = ST["rewards"]["sign_integral"]
    pay(u, n)
    return ok("签到成功", {"integral": str(n)})


@route("api/User/surfAds")
def surf_ads(p, u):
    t, load = today(), ST["rewards"]["surf_ads_task_load"]
    if u["ads"].get(t, 0) >= load:
        raise Fail("今日观看次数已达上限")
    u["ads"][t] = u["ads"].get(t, 0) + 1
    return ok("观看成功")


@route("api/User/checkTaskSurfAds")
def task_surf_ads(p, u):
    t, load = today(), ST["rewards"]["surf_ads_task_load"]
    if t in u["ads_paid"]:
        raise Fail("今日已领取")
    if u["ads"].get(t, 0) < load:
        raise Fail("还需观看%d次视频" % (load - u["ads"].get(t, 0)))
    u["ads_paid"].add(t)
    pay(u, ST["rewards"]["surf_ads_task_integral"])
    return ok("领取成功")


@route("api/User/openBox")
def open_box(p, u):
    r, n = ST["rewards"], now()
    if n < u["box_next"]:
        raise Fail("宝箱冷却中，请%d秒后再来" % (u["box_next"] - n))
    u["box_next"] = n + r["box_cooldown"]
    pay(u, r["box_integral"])
    return ok("开启成功", {"integral": str(r["box_integral"]), "adIntegral": str(r["box_ad_integral"]),
                       "nextTime": str(u["box_next"])})


@route("api/User/getSurfAds")
def get_surf_ads(p, u):
    sid = secrets.token_hex(8)
    u["sign_ids"].add(sid)
    return ok("获取成功", {"signId": sid})


@route("api/User/setSurfAds")
def set_surf_ads(p, u):
    if s(p, "signId") not in u["sign_ids"]:
        raise Fail("奖励已领取或signId无效")
    u["sign_ids"].discard(s(p, "signId"))
    n = ST["rewards"]["box_ad_integral"]
    pay(u, n)
    return ok("领取成功", {"integral": str(n)})


@route("api/User/getScoreDetails")
def score_details(p, u):
    return ok("获取成功", {"addUp": u["score"], "today": u["gains"].get(today(), 0)})


# ---- HTTP --------------------------------------------------------------------------------------

def parse_multipart(body, ctype):
    """Form parts of a multipart body: text fields as str, file parts as (filename, bytes)."""
    m = re.search(r'boundary="?([^";]+)"?', ctype)
    out = {}
    for chunk in body.split(b"--" + m.group(1).encode())[1:-1] if m else []:
        head, _, data = chunk.partition(b"\r\n\r\n")
        head = head.decode("utf-8", "replace")
        data = data[:-2] if data.endswith(b"\r\n") else data
        name, fname = re.search(r'name="([^"]*)"', head), re.search(r'filename="([^"]*)"', head)
        if name:
            out[name.group(1)] = (fname.group(1), data) if fname else data.decode("utf-8", "replace")
    return out


def params(query, ctype, body):
    """Query parameters merged with the body's fields (JSON, form-urlencoded or multipart)."""
    p = {k: v[-1] for k, v in parse_qs(query, keep_blank_values=True).items()}
    try:
        if ctype.lower().startswith("multipart/"):
            p.update(parse_multipart(body, ctype))
        elif "json" in ctype.lower() or body.lstrip().startswith(b"{"):
            p.update(json.loads(body or b"{}"))
        elif body:
            p.update({k: v[-1] for k, v in
                      parse_qs(body.decode("utf-8"), keep_blank_values=True).items()})
    except (ValueError, TypeError, AttributeError):
        raise Fail("参数错误")
    return p


class Handler(BaseHTTPRequestHandler):
    def answer(self):
        url = urlsplit(self.path)
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        entry = ROUTES.get(url.path.lower().lstrip("/"))
        if entry is None:
            return self.send(404, {"code": 0, "msg": "接口不存在", "time": str(now())})
        f, needs_token = entry
        with LOCK:
            try:
                u = ST["users"].get(ST["tokens"].get(self.headers.get("token", "")))
                if needs_token and u is None:
                    raise Fail("请先登录")
                res = f(params(url.query, self.headers.get("Content-Type", ""), body), u)
            except Fail as e:
                res = {"code": 0, "msg": str(e), "time": str(now())}
        self.send(200, res)

    do_GET = do_POST = answer

    def send(self, status, obj):
        b = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(b)))
        self.end_headers()
        self.wfile.write(b)


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the app's backend.")
    ap.add_argument("port", type=int)
    ap.add_argument("--seed", default=os.path.join(os.path.dirname(os.path.abspath(__file__)),
                                                   "seed.json"))
    ap.add_argument("--app-version", help="announce this newer app version")
    ap.add_argument("--app-url", help="download URL of the announced version")
    a = ap.parse_args()
    signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))  # so the upload folder is removed
    with tempfile.TemporaryDirectory(prefix="tipapp-uploads-") as d:
        load(a.seed, a.app_version, a.app_url, d)
        srv = ThreadingHTTPServer(("127.0.0.1", a.port), Handler)
        log("backend stand-in on http://127.0.0.1:%d/ (app %s, uploads in %s)"
            % (a.port, ST["app"]["version"], d))
        try:
            srv.serve_forever()
        except KeyboardInterrupt:
            pass
        finally:
            srv.server_close()


if __name__ == "__main__":
    main()

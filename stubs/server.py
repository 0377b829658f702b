#!/usr/bin/env python3
"""Stand-in for the app's backend, which can't be had here (not the real server).

Serves the paths the app calls, for all four of its host names (stubs/hosts maps them to 127.0.0.1),
from a data file (stubs/data.json unless another path is given) and from what each request sends.
Posts and bets change the data in memory: a bet debits the user's wallet, a post joins the forum.

    python3 stubs/server.py [data.json] [port]     (port 80 by default: run as root)
"""
import json
import os
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

data = json.load(open(sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), "data.json")))
lock = threading.Lock()


def ok(message="Success", **fields):
    return dict(status="1", message=message, **fields)


def refused(message):
    return {"status": "0", "message": message}


def bazar_list(form):
    return ok(bazar_list=data["bazars"])


def starline(form):
    types = data["starline"]["service_type"]
    first = [r for r in data["starline"]["results"] if r["service_result_type_id"] == types[0]["id"]]
    return ok(starline={"service_type": types, "first_type": first})


def chart(form):
    return data["charts"].get(form.get("bazar_id", ""))


def jodi_chart(form):
    found = chart(form)
    return ok(jodi_chart=found["jodi"]) if found else refused("No chart for this bazar")


def panel_chart(form):
    found = chart(form)
    if not found:
        return refused("No chart for this bazar")
    offset = int(form.get("offset", 0))
    return ok(panel_chart=found["panel"][offset:offset + int(form.get("limit", 20))])


def expert_forum(form):
    start = int(form.get("start", 0))
    posts = sorted(data["posts"], key=lambda p: int(p["id"]), reverse=True)[start:start + int(form.get("limit", 100))]
    return ok(forum=[dict(p, username=data["users"][p["user_id"]]["username"]) for p in posts])


def submit_post(form):
    user_id, content = form.get("user_id", ""), form.get("content", "").strip()
    if user_id not in data["users"]:
        return refused("Unknown user")
    if not content:
        return refused("Write a comment first")
    post_id = str(max([int(p["id"]) for p in data["posts"]] + [0]) + 1)
    data["posts"].append({"id": post_id, "user_id": user_id, "content": content,
                          "created_date": time.strftime("%Y-%m-%d %H:%M:%S")})
    return ok("Comment posted")


def bet(*amount_keys):
    """A bet whose amounts are the fields named amount_key[i]: debits the user's wallet by their sum."""
    def place(form):
        user = data["users"].get(form.get("user_id", ""))
        total = sum(int(value) for key, value in form.items() if key.split("[")[0] in amount_keys)
        if user is None:
            return refused("Unknown user")
        if total <= 0:
            return refused("Add an amount to bet")
        if total > user["point"]:
            return refused("Insufficient balance")
        user["point"] -= total
        return ok("Bet placed", point=user["point"], extra_point=user["extra_point"])
    return place


ROUTES = {
    "/api/bazar_list_get_status": bazar_list,
    "/api/starline": starline,
    "/api/jodi_chart": jodi_chart,
    "/api/panel_chart": panel_chart,
    "/api/expert_forum": expert_forum,
    "/api/submitPost": submit_post,
    "/api/triple_patti_bet": bet("triple_patti"),
    "/api/half_sangam_bet": bet("half_sangam_price", "half_sangam_amount"),
    "/api/full_sangam_bet": bet("sangam_amount"),
}


class Handler(BaseHTTPRequestHandler):
    def answer(self, query):
        url = urlparse(self.path)
        route = ROUTES.get(url.path)
        form = {key: values[-1] for key, values in parse_qs(query + "&" + url.query).items()}
        with lock:
            reply = route(form) if route else refused("No such path")
        body = json.dumps(reply).encode()
        self.send_response(200 if route else 404)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        self.answer("")

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode())


if __name__ == "__main__":
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 80
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()

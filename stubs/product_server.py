#!/usr/bin/env python3
"""Stand-in for the public product server: a small working replacement, standard library only.

Serves, from a data file of products, the two calls the app makes:
  GET /api/v0/product/<barcode>.json  the product (status 1), or 404 with status 0 when there is none
  GET /<N>.json                       page N (from 1) of all products, with count, page and page_size
The data file is read for every request; when it can't be read, the answer is 500.

Usage: product_server.py PORT [PAGE_SIZE (20)] [DATA_FILE (products.json beside this file)]
"""
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PORT = int(sys.argv[1])
PAGE_SIZE = int(sys.argv[2]) if len(sys.argv) > 2 else 20
DATA_FILE = sys.argv[3] if len(sys.argv) > 3 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "products.json")


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        path = self.path.split("?")[0]
        try:
            with open(DATA_FILE, encoding="utf-8") as f:
                products = json.load(f)
        except (OSError, ValueError) as e:
            return self.answer(500, {"status": 0, "status_verbose": "product data unavailable: %s" % e})
        lookup = re.fullmatch(r"/api/v0/product/([^/]+)\.json", path)
        page = re.fullmatch(r"/([1-9][0-9]*)\.json", path)
        if lookup:
            code = lookup.group(1)
            found = [p for p in products if p["code"] == code]
            if found:
                self.answer(200, {"code": code, "status": 1, "status_verbose": "product found", "product": found[0]})
            else:
                self.answer(404, {"code": code, "status": 0, "status_verbose": "product not found"})
        elif page:
            number = int(page.group(1))
            skip = (number - 1) * PAGE_SIZE
            self.answer(200, {"count": len(products), "page": number, "page_size": PAGE_SIZE, "skip": skip,
                              "products": products[skip:skip + PAGE_SIZE]})
        else:
            self.answer(404, {"status": 0, "status_verbose": "no such call"})

    def answer(self, status, body):
        data = json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    ThreadingHTTPServer(("localhost", PORT), Handler).serve_forever()

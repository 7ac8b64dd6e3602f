#!/usr/bin/env python3
"""Stand-in for the app's backend (AppConfig.serverUrl / resourceUrl), standard library only.

Answers the endpoints the app calls with the Result envelope it parses
({"status":1|0,"message":"...","data":"<JSON text or scalar>"}), computed from stored state and the
request.  The catalogue comes from seed.json; everything that changes lives in one JSON state file,
written after each change and re-read when it changed on disk (a test may edit it, e.g. to mark an
order paid: orders.<id>.paid = true).  Uploaded files are kept next to it in <state>.files/.

    python3 stubs/server/server.py --port 8765 --state target/server-state.json [--reset]
"""
import argparse, email.parser, email.policy, json, os, re, struct, sys, threading, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qsl

HERE = os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0, HERE)
sys.dont_write_bytecode = True  # no __pycache__ in the source tree
import api
from api import Refuse, Page


class Store:
    """The state file: read at start, re-read when it changed on disk, written after each change."""
    def __init__(self, path, initial, reset):
        self.path, self.lock, self.mtime = path, threading.RLock(), None
        os.makedirs(os.path.dirname(os.path.abspath(path)), exist_ok=True)
        self.files = path + '.files'
        self.text = None
        if reset or not os.path.exists(path):
            self.data = json.loads(json.dumps(initial))
            self.save()
        else:
            self.load()

    def load(self):
        with open(self.path, encoding='utf-8') as f:
            self.text = f.read()
        self.data = json.loads(self.text)
        self.mtime = self.stamp()

    def stamp(self):
        # two writes close together may share an mtime; every write here replaces the file, so its inode tells them apart
        st = os.stat(self.path)
        return st.st_mtime_ns, st.st_ino

    def fresh(self):
        if self.stamp() != self.mtime:
            self.load()
        return self.data

    def save(self):
        text = json.dumps(self.data, ensure_ascii=False, indent=1)
        if text == self.text:
            return
        tmp = self.path + '.tmp'
        with open(tmp, 'w', encoding='utf-8') as f:
            f.write(text)
        os.replace(tmp, self.path)
        self.text = text
        self.mtime = self.stamp()


def png(w, h, rgb):
    """A solid-colour PNG (zlib + struct, nothing drawn or fetched)."""
    raw = (b'\x00' + bytes(rgb) * w) * h
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


# placeholder colour by the file name's prefix (goods_01.png -> "goods")
COLOURS = {'goods': (230, 160, 60), 'factory': (70, 130, 180), 'worker': (90, 160, 90),
           'team': (60, 140, 140), 'user': (150, 110, 190), 'advert': (220, 90, 90),
           'part': (180, 140, 100), 'media': (120, 120, 120)}


def multipart(ctype, body):
    """Fields and the first file part of a multipart/form-data body."""
    msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
        b'Content-Type: ' + ctype.encode('latin-1') + b'\r\n\r\n' + body)
    fields, upload = {}, None
    for part in msg.iter_parts():
        name = part.get_param('name', header='content-disposition')
        filename = part.get_filename()
        payload = part.get_payload(decode=True) or b''
        if filename is not None:
            if upload is None:
                upload = (filename, payload)
        elif name:
            fields[name] = payload.decode('utf-8', 'replace')
    return fields, upload


class App:
    def __init__(self, store, seed, routes):
        self.store, self.seed, self.routes = store, seed, routes
        self.pictures = set(n for n in walk_strings(seed) if re.search(r'\.(png|jpg)$', n))

    def handle(self, method, path, params, upload):
        """Returns (http status, content type, body bytes)."""
        low = path.lower()
        if low.startswith('/res/'):
            return self.resource(path[len('/res/'):])
        with self.store.lock:
            state = self.store.fresh()
            api.settle_all(state)
            fn = self.routes.get(low)
            if fn is None:
                return 404, 'application/json; charset=utf-8', envelope(0, '接口不存在: ' + path, '')
            try:
                answer = fn(Request(self, state, method, params, upload))
            except Refuse as r:
                self.store.save()  # a refusal may still have recorded something (e.g. a code sent)
                return 200, 'application/json; charset=utf-8', envelope(0, r.message, r.data)
            if isinstance(answer, Page):
                return 200, 'text/html; charset=utf-8', answer.html.encode('utf-8')
            self.store.save()
            message, data = answer if isinstance(answer, tuple) else ('成功', answer)
            return 200, 'application/json; charset=utf-8', envelope(1, message, data)

    def resource(self, rel):
        # /res/<folder>/<path>!style -> stored upload or catalogue placeholder
        rel = rel.split('?')[0]
        parts = rel.split('/', 1)
        name = parts[1] if len(parts) > 1 else parts[0]
        name = re.sub(r'!.*$', '', name)
        stored = os.path.normpath(os.path.join(self.store.files, name))
        if stored.startswith(os.path.abspath(self.store.files)) and os.path.isfile(stored):
            with open(stored, 'rb') as f:
                data = f.read()
            kind = 'image/png' if name.endswith('.png') else 'image/jpeg' if re.search(r'\.jpe?g$', name) \
                else 'application/octet-stream'
            return 200, kind, data
        if name in self.pictures:
            colour = COLOURS.get(os.path.basename(name).split('_')[0], (200, 200, 200))
            return 200, 'image/png', png(160, 160, colour)
        return 404, 'text/plain', b'not found'


class Request:
    def __init__(self, app, state, method, params, upload):
        self.app, self.state, self.seed, self.method = app, state, app.seed, method
        self.params, self.upload = params, upload

    def get(self, name, default=''):
        """A parameter; missing, empty or the literal "null" gives default. Names match case-insensitively."""
        v = self.params.get(name)
        if v is None:
            v = next((val for k, val in self.params.items() if k.lower() == name.lower()), None)
        return default if v is None or v == '' or v == 'null' else v

    def int(self, name, default=0):
        try:
            return int(float(self.get(name, default)))
        except ValueError:
            return default

    def json(self, name, default=None):
        v = self.get(name)
        if not v:
            return default
        try:
            return json.loads(v)
        except ValueError:
            raise Refuse('参数格式错误: ' + name)


def envelope(status, message, data):
    if not isinstance(data, str):
        data = json.dumps(data, ensure_ascii=False)
    return json.dumps({'status': status, 'message': message, 'data': data}, ensure_ascii=False).encode('utf-8')


def walk_strings(o):
    if isinstance(o, str):
        yield o
    elif isinstance(o, dict):
        for v in o.values():
            yield from walk_strings(v)
    elif isinstance(o, list):
        for v in o:
            yield from walk_strings(v)


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'
    app = None

    def do_any(self):
        url = urlsplit(self.path)
        params = dict(parse_qsl(url.query, keep_blank_values=True, encoding='utf-8'))
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length) if length else b''
        ctype = self.headers.get('Content-Type') or ''
        upload = None
        if ctype.startswith('multipart/'):
            fields, upload = multipart(ctype, body)
            params.update(fields)
        elif body:
            params.update(parse_qsl(body.decode('utf-8', 'replace'), keep_blank_values=True))
        try:
            code, kind, data = self.app.handle(self.command, url.path, params, upload)
        except Exception as e:  # a bug must still answer JSON, not hang the client
            import traceback
            traceback.print_exc()
            code, kind, data = 200, 'application/json; charset=utf-8', envelope(0, '服务器错误: %s' % e, '')
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(data)

    do_GET = do_POST = do_PUT = do_DELETE = do_HEAD = do_any

    def log_message(self, fmt, *args):
        pass


def main():
    ap = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    ap.add_argument('--port', type=int, default=8765)
    ap.add_argument('--state', default='target/server-state.json', help='state file (JSON)')
    ap.add_argument('--seed', default=os.path.join(HERE, 'seed.json'), help='catalogue file')
    ap.add_argument('--reset', action='store_true', help='start from the seed, dropping an old state file')
    args = ap.parse_args()
    with open(args.seed, encoding='utf-8') as f:
        seed = json.load(f)
    # the app's own status vocabulary (which idents allow cancel, refund...), shared with the server
    with open(os.path.join(HERE, '..', '..', 'src', 'main', 'assets', 'status.json'), encoding='utf-8') as f:
        seed['orderStatus'] = json.load(f)
    store = Store(args.state, api.initial_state(seed), args.reset)
    Handler.app = App(store, seed, api.ROUTES)
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    server.daemon_threads = True
    print('anjia stand-in server on http://127.0.0.1:%d (state %s)' % (args.port, args.state), flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()

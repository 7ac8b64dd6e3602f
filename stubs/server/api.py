"""Endpoints of the backend stand-in (see server.py).  Each handler gets a Request and returns the
Result data (a JSON-able value or a scalar string), or (message, data); Refuse(...) answers status 0.

State layout (the JSON state file): seq (id counters), accounts, tokens, sms, media, doors, cart,
orders (goods "G..." and service "S..." orders), refunds, disputes, posts, evaluations, reports,
feedback, cashouts, messages.  Catalogue (seed.json): regions, factories, goods, custom, workers,
teams, serviceCategories, adverts, hotKeywords, status, statusConst.
"""
import hashlib, json, os, random, re, time, uuid

PAGE = 20
PAY_MINUTES = 30          # an unpaid goods order closes after this (the app counts it down too)
CHECKIN_POINTS = 5
COMMISSION = 0.01         # share of a paid amount credited to the referee's wallet


# ---------------------------------------------------------------- basics

class Refuse(Exception):
    """A refusal: answered as status 0 with a readable message (data "" unless given)."""
    def __init__(self, message, data=''):
        super().__init__(message)
        self.message, self.data = message, data


class Page:
    """An HTML answer (goods and factory contents, share links)."""
    def __init__(self, html):
        self.html = html


def now():
    return time.strftime('%Y/%m/%d %H:%M:%S')


def parse_time(s):
    try:
        return time.mktime(time.strptime(s, '%Y/%m/%d %H:%M:%S'))
    except (TypeError, ValueError):
        return 0


def next_id(st, kind, start):
    st['seq'][kind] = st['seq'].get(kind, start) + 1
    return st['seq'][kind]


def hashed(pwd):
    return hashlib.sha256(pwd.encode('utf-8')).hexdigest()


def yuan(cents):
    return '%.2f' % (cents / 100.0)


def page_of(items, r, name='page'):
    p = max(r.int(name, 1), 1)
    return items[(p - 1) * PAGE:p * PAGE]


def at_ids(text):
    """'@12@|@40@|' -> ['12', '40']"""
    return [x for x in re.findall(r'@([^@|]*)@', text or '') if x]


def initial_state(seed):
    st = {'seq': {}, 'accounts': {}, 'tokens': {}, 'sms': {}, 'media': {}, 'doors': {}, 'cart': [],
          'orders': {}, 'refunds': {}, 'disputes': {}, 'posts': {}, 'evaluations': {}, 'reports': [],
          'feedback': [], 'cashouts': [], 'messages': []}
    for a in seed['state']['accounts']:
        a = dict(a)
        a['pwd'] = hashed(a.pop('password')) if a.get('password') else ''
        st['accounts'][a['id']] = new_account(a)
    for p in seed['state']['posts']:
        st['posts'][p['id']] = dict(p)
    for e in seed['state']['evaluations']:
        st['evaluations'][e['id']] = dict(e)
    st['seq'].update(seed['state'].get('seq', {}))
    return st


def new_account(fields):
    a = {'id': '', 'tel': '', 'name': '', 'pwd': '', 'nick': '', 'icon': '', 'sex': 0, 'birth': '',
         'addr': '', 'desc': '', 'personality': '', 'type': 'U', 'integral': 0, 'checkinDate': '',
         'checkinCount': 0, 'personalize': True, 'unamed': False, 'recvAddrs': [], 'bills': [],
         'wx': '', 'alipay': '', 'searchKeyw': [], 'stars': {}, 'footprints': [],
         'wallet': {'balance': 0, 'frozen': 0, 'earnestMoney': 0}, 'pushChannel': '',
         'cert': None, 'createTime': now(), 'deleted': False}
    a.update(fields)
    return a


# ---------------------------------------------------------------- catalogue look-ups

def cat(r, kind, id_):
    return next((x for x in r.seed[kind] if x['id'] == id_), None)


def media_info(path, id_=0):
    return {'Id': id_, 'Value': path}


def catalogue_media(r, path):
    """Catalogue pictures are MediaInfo with ids from their place in the sorted picture list."""
    pics = sorted(r.app.pictures)
    return media_info(path, pics.index(path) + 1 if path in pics else 0)


def media_list(r, ids_text):
    out = []
    for i in at_ids(ids_text):
        m = r.state['media'].get(i)
        if m:
            out.append(media_info(m['path'], int(i)))
    return out


def status_row(r, ident, when='', explanation=None):
    s = r.seed['status'][ident]
    return {'Ident': ident, 'Name': s['name'], 'DTime': when,
            'Explanation': explanation if explanation is not None else s['explanation'], 'Location': None}


def category_of(r, ident):
    for name, idents in r.seed['statusConst'].items():
        if ident in idents.split(','):
            return name
    return ''


# ---------------------------------------------------------------- accounts and tokens

def account(r, required=True):
    tk = r.get('token')
    aid = r.state['tokens'].get(tk) if tk else None
    a = r.state['accounts'].get(aid) if aid else None
    if a is None or a['deleted']:
        if required:
            raise Refuse('请先登录')
        return None
    return a


def login_answer(r, a, message='登录成功'):
    tk = uuid.uuid4().hex
    r.state['tokens'][tk] = a['id']
    if r.get('devid'):
        a['device'] = {'id': r.get('devid'), 'name': r.get('devname')}
    if r.get('position'):
        a['position'] = r.get('position')
    return message, account_model(r, a, tk)


def account_by_tel(r, tel):
    return next((a for a in r.state['accounts'].values() if a['tel'] == tel and not a['deleted']), None)


def send_sms(r, tel, purpose):
    if not re.fullmatch(r'1\d{10}', tel or ''):
        raise Refuse('请输入正确的手机号码')
    code = '%06d' % random.randint(0, 999999)
    r.state['sms'][tel] = {'code': code, 'time': time.time(), 'purpose': purpose}
    print('[SMS] %s %s: %s' % (tel, purpose, code), flush=True)
    return '验证码已发送', ''


def check_sms(r, tel, code):
    s = r.state['sms'].get(tel)
    if not s or s['code'] != code or time.time() - s['time'] > 600:
        raise Refuse('验证码错误或已过期')
    del r.state['sms'][tel]


def stars(a, kind):
    return a['stars'].setdefault(kind, [])


def fans(r, target, kinds=('UserStar', 'WorkerStar', 'Factory')):
    return sum(1 for a in r.state['accounts'].values()
               if not a['deleted'] and any(target in a['stars'].get(k, []) for k in kinds))


def account_model(r, a, token=None, viewer=None):
    today = time.strftime('%Y/%m/%d')
    orders = [o for o in r.state['orders'].values() if o['accountId'] == a['id']]
    return {
        'id': a['id'], 'token': token or '', 'name': a['name'], 'nick': a['nick'], 'icon': a['icon'],
        'tel': a['tel'], 'sex': a['sex'], 'birth': a['birth'], 'addr': a['addr'], 'desc': a['desc'],
        'personality': a['personality'], 'type': a['type'], 'integral': a['integral'],
        'checkIn': a['checkinDate'] == today, 'authed': bool(a['cert'] and a['cert']['status'] == 'P'),
        'unamed': a['unamed'], 'personalize': a['personalize'],
        'stared': bool(viewer and a['id'] in viewer['stars'].get('UserStar', [])),
        'msgUser': a['id'], 'recvAddrs': addresses(a), 'bill': bills(a), 'size': door_list(r, a),
        'thirdAccount': {'wx': a['wx'], 'alipay': a['alipay']}, 'searchKeyw': a['searchKeyw'],
        'factorystarcount': len(stars(a, 'Factory')), 'workerstarcount': len(stars(a, 'WorkerStar')),
        'favcount': len(stars(a, 'Favorite')), 'ordercount': len(orders),
        'shareCount': sum(1 for p in r.state['posts'].values() if p['authorID'] == a['id']),
        'fansCount': fans(r, a['id'], ('UserStar',)),
    }


def author_model(r, id_, viewer=None):
    """AccountModel of a post author: an account, or a worker from the catalogue."""
    a = r.state['accounts'].get(id_)
    if a:
        return account_model(r, a, viewer=viewer)
    w = cat(r, 'workers', id_)
    if w:
        return {'id': w['id'], 'name': w['nick'], 'nick': w['nick'], 'icon': w['icon'], 'type': 'W',
                'desc': w['desc'], 'msgUser': w['id'], 'tel': '', 'authed': w['authed'],
                'stared': bool(viewer and w['id'] in viewer['stars'].get('WorkerStar', [])),
                'shareCount': sum(1 for p in r.state['posts'].values() if p['authorID'] == w['id']),
                'fansCount': fans(r, w['id'], ('WorkerStar',))}
    return None


def addresses(a):
    return [dict(x, index=i) for i, x in enumerate(a['recvAddrs'])]


def bills(a):
    return [dict(x, index=i) for i, x in enumerate(a['bills'])]


def add_keyword(a, word, kind):
    if word:
        a['searchKeyw'] = [k for k in a['searchKeyw'] if not (k['name'] == word and k['type'] == kind)]
        a['searchKeyw'].insert(0, {'name': word, 'type': kind})
        del a['searchKeyw'][30:]


# ---------------------------------------------------------------- account endpoints

def login(r):
    name, pwd = r.get('name'), r.get('pwd')
    a = next((x for x in r.state['accounts'].values()
              if not x['deleted'] and name and (x['tel'] == name or x['name'] == name)), None)
    if a is None:
        raise Refuse('账号不存在')
    if not a['pwd']:
        raise Refuse('该账号未设置密码，请使用短信验证码登录', 'tel:' + a['tel'])
    if a['pwd'] != hashed(pwd):
        raise Refuse('密码错误')
    return login_answer(r, a)


def login2(r):
    tel, code = r.get('tel'), r.get('smscode')
    if not code:
        return send_sms(r, tel, 'login')
    check_sms(r, tel, code)
    a = account_by_tel(r, tel)
    if a is None:
        a = create_account(r, tel, '')
    return login_answer(r, a)


def create_account(r, tel, pwd, **extra):
    aid = 'U%d' % next_id(r.state, 'account', 10000)
    a = new_account(dict({'id': aid, 'tel': tel, 'name': tel, 'pwd': hashed(pwd) if pwd else '',
                          'nick': '安家用户%s' % (tel[-4:] if tel else aid[-4:])}, **extra))
    r.state['accounts'][aid] = a
    return a


def register(r):
    tel, code, pwd = r.get('tel'), r.get('smscode'), r.get('pwd')
    if account_by_tel(r, tel):
        raise Refuse('该手机号已注册')
    if not code:
        return send_sms(r, tel, 'register')
    if not pwd:
        raise Refuse('密码不能为空')
    check_sms(r, tel, code)
    return login_answer(r, create_account(r, tel, pwd), '注册成功')


def relogin(r):
    a = account(r, False)
    if a is None:
        raise Refuse('登录已失效，请重新登录')
    if r.get('position'):
        a['position'] = r.get('position')
    return '登录成功', account_model(r, a, r.get('token'))


def forget_pwd(r):
    tel, code, pwd = r.get('tel'), r.get('smscode'), r.get('pwd')
    a = account_by_tel(r, tel)
    if a is None:
        raise Refuse('该手机号未注册')
    if not code:
        return send_sms(r, tel, 'forgetpwd')
    if not pwd:
        raise Refuse('密码不能为空')
    check_sms(r, tel, code)
    a['pwd'] = hashed(pwd)
    return '密码已重置', ''


def third_login(r):
    if r.get('type') != 'WX' or not r.get('loginKeys'):
        raise Refuse('不支持的登录方式')
    openid = wx_openid(r.get('loginKeys'))
    a = next((x for x in r.state['accounts'].values() if x['wx'] == openid and not x['deleted']), None)
    if a is None:
        a = create_account(r, '', '', wx=openid)
    return login_answer(r, a)


def wx_openid(code):
    # stand-in for WeChat's code -> openid exchange: the same code always gives the same id
    return 'wx' + hashlib.sha1(code.encode('utf-8')).hexdigest()[:16]


def logout(r):
    account(r)
    r.state['tokens'].pop(r.get('token'), None)
    return '已退出登录', ''


def delete_account(r):
    a = account(r)
    if not r.get('smscode'):
        return send_sms(r, a['tel'], 'delete')
    check_sms(r, a['tel'], r.get('smscode'))
    a['deleted'] = True
    for tk in [t for t, v in r.state['tokens'].items() if v == a['id']]:
        del r.state['tokens'][tk]
    return '账号已注销', ''


def passwd(r):
    a = account(r)
    if not r.get('smscode'):
        return send_sms(r, a['tel'], 'passwd')
    if not r.get('pwd'):
        raise Refuse('密码不能为空')
    check_sms(r, a['tel'], r.get('smscode'))
    a['pwd'] = hashed(r.get('pwd'))
    return '密码已修改', ''


def set_name(r):
    a = account(r)
    name = r.get('name')
    if not 2 <= len(name) <= 20 or re.fullmatch(r'1\d{10}', name):
        raise Refuse('用户名为2-20个字符，且不能是手机号')
    if a['unamed']:
        raise Refuse('用户名只能设置一次')
    if any(x['name'] == name for x in r.state['accounts'].values() if x is not a):
        raise Refuse('用户名已被使用')
    a['name'], a['unamed'] = name, True
    return '用户名已设置', ''


def set_info(r):
    a = account(r)
    for k in ('nick', 'birth', 'addr', 'desc', 'personality'):
        if k in r.params:
            a[k] = r.get(k)
    a['sex'] = r.int('sex', a['sex'])
    return '资料已保存', ''


def retel(r):
    a = account(r)
    code, tel = r.get('smscode'), r.get('tel')
    if not tel:   # step 1: prove the old number
        if not code:
            return send_sms(r, a['tel'], 'retel')
        check_sms(r, a['tel'], code)
        a['retelAllowed'] = time.time()
        return '验证成功', ''
    if time.time() - a.get('retelAllowed', 0) > 600:
        raise Refuse('请先验证原手机号')
    return bind_tel(r, a)


def bind(r):
    return bind_tel(r, account(r))


def bind_tel(r, a):
    tel, code = r.get('tel'), r.get('smscode')
    other = account_by_tel(r, tel)
    if other and other is not a:
        raise Refuse('该手机号已被其他账号使用')
    if not code:
        return send_sms(r, tel, 'bind')
    check_sms(r, tel, code)
    a['tel'] = tel
    a.pop('retelAllowed', None)
    return '手机号已绑定', tel


def checkin(r):
    a = account(r)
    today = time.strftime('%Y/%m/%d')
    if a['checkinDate'] == today:
        raise Refuse('今天已经签到过了')
    yesterday = time.strftime('%Y/%m/%d', time.localtime(time.time() - 86400))
    a['checkinCount'] = a['checkinCount'] + 1 if a['checkinDate'] == yesterday else 1
    a['checkinDate'] = today
    a['integral'] += CHECKIN_POINTS
    return '签到成功，积分+%d' % CHECKIN_POINTS, {'integral': a['integral'], 'count': a['checkinCount']}


def personalize(r):
    a = account(r)
    a['personalize'] = not a['personalize']
    return '设置已保存', '1' if a['personalize'] else '0'


def bind_push(r):
    account(r)['pushChannel'] = r.get('channelId')
    return '', ''


def quit_push(r):
    account(r)['pushChannel'] = ''
    return '', ''


def wx_auth(r):
    a = account(r)
    if not r.get('code'):
        raise Refuse('微信授权失败')
    a['wx'] = wx_openid(r.get('code'))
    return '微信已绑定', a['wx']


def wx_openid_ep(r):
    account(r)
    if not r.get('code'):
        raise Refuse('微信授权失败')
    return '', wx_openid(r.get('code'))


def ali_auth(r):
    a = account(r)
    # the auth info string AuthTask is handed; no merchant key exists here, so it carries no signature
    info = ('apiname=com.alipay.account.auth&app_id=anjia-stand-in&app_name=mc&auth_type=AUTHACCOUNT'
            '&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=anjia&product_id=APP_FAST_LOGIN'
            '&scope=kuaijie&sign_type=RSA2&target_id=%s' % hashlib.md5(a['id'].encode()).hexdigest())
    return '1', info


def ali_user(r):
    a = account(r)
    if not r.get('code'):
        raise Refuse('支付宝授权失败')
    a['alipay'] = 'ali' + hashlib.sha1(r.get('code').encode('utf-8')).hexdigest()[:16]
    return '支付宝已绑定', a['alipay']


def unbind(r):
    a = account(r)
    kind = {'WX': 'wx', 'ALI': 'alipay'}.get(r.get('type'))
    if kind is None:
        raise Refuse('未知的绑定类型')
    if not a[kind]:
        raise Refuse('尚未绑定')
    a[kind] = ''
    return '已解除绑定', ''


# ---------------------------------------------------------------- addresses, invoices, regions, doors, certification

def set_default(lst, i):
    for j, x in enumerate(lst):
        x['deft'] = j == i


def save_entry(lst, i, entry):
    """Replaces the entry at i, or adds it when i is out of range; a default entry, or the only
    one, becomes the list's one default."""
    if i < 0 or i >= len(lst):
        lst.append(entry)
        i = len(lst) - 1
    else:
        lst[i] = entry
    if entry['deft'] or len(lst) == 1:
        set_default(lst, i)


ADDRESS_KEYS = ('name', 'phone', 'postCode', 'province', 'city', 'region', 'detailAddress')


def rec_addr(r):
    a = account(r)
    addr = {k: r.get(k[0].upper() + k[1:]) for k in ADDRESS_KEYS}
    addr['deft'] = r.get('deft') == 'true'
    if not addr['name'] or not addr['phone'] or not addr['detailAddress']:
        raise Refuse('请填写完整的收货信息')
    save_entry(a['recvAddrs'], r.int('Index', -1), addr)
    return '地址已保存', addresses(a)


def rec_addr_default(r):
    a = account(r)
    i = r.int('index', -1)
    if not 0 <= i < len(a['recvAddrs']):
        raise Refuse('地址不存在')
    set_default(a['recvAddrs'], i)
    return '已设为默认地址', addresses(a)


def rec_addr_del(r):
    a = account(r)
    i = r.int('index', -1)
    if not 0 <= i < len(a['recvAddrs']):
        raise Refuse('地址不存在')
    was_default = a['recvAddrs'].pop(i)['deft']
    if was_default and a['recvAddrs']:
        a['recvAddrs'][0]['deft'] = True
    return '地址已删除', addresses(a)


BILL_TEXT = ('header', 'content', 'phone', 'email', 'address', 'bankName', 'bankAccount', 'dutyParagraph')


def bill(r):
    a = account(r)
    b = {k: r.get(k) for k in BILL_TEXT}
    for k in ('type', 'headerType', 'deft'):
        b[k] = r.get(k) == 'true'
    if not b['header']:
        raise Refuse('请填写发票抬头')
    save_entry(a['bills'], r.int('index', -1), b)
    return '发票信息已保存', bills(a)


def bill_del(r):
    a = account(r)
    i = r.int('index', -1)
    if not 0 <= i < len(a['bills']):
        raise Refuse('发票信息不存在')
    a['bills'].pop(i)
    return '发票信息已删除', bills(a)


def city_list(r):
    code, level = r.get('code'), r.seed['regions']
    if code:
        found = find_region(level, code)
        level = found.get('children', []) if found else []
    return [{'code': c['code'], 'city': c['city']} for c in level]


def find_region(level, code):
    for c in level:
        if c['code'] == code:
            return c
        sub = find_region(c.get('children', []), code)
        if sub:
            return sub
    return None


def door_list(r, a):
    return [door_summary(d) for d in r.state['doors'].values() if d['accountId'] == a['id']]


def door_summary(d):
    return {k: d[k] for k in ('id', 'title', 'address', 'createTime', 'note', 'verifyStatus')}


def door_info(r):
    a = account(r)
    d = r.state['doors'].get(r.get('id'))
    if d is None or d['accountId'] != a['id']:
        raise Refuse('尺寸信息不存在')
    return d


def door_update(r):
    a = account(r)
    did = r.get('id')
    d = r.state['doors'].get(did) if did and did != '0' else None
    if d is not None and d['accountId'] != a['id']:
        raise Refuse('尺寸信息不存在')
    if d is None:
        did = str(next_id(r.state, 'door', 500))
        d = {'id': did, 'accountId': a['id'], 'createTime': now(), 'unit': 'mm', 'verifyStatus': False,
             'verifyWorker': ''}
        r.state['doors'][did] = d
    d.update({'address': r.json('address'), 'title': r.get('title'), 'parameter': r.json('parameter', []),
              'siding': r.get('siding'), 'floor': r.get('floor'), 'other': r.get('other'),
              'note': r.get('note'), 'imgs': r.get('imgs'), 'verifyStatus': False})
    return '尺寸已保存', door_list(r, a)


def door_del(r):
    a = account(r)
    ids = at_ids(r.get('ids')) or [x for x in re.split(r'[,;|@\s]+', r.get('ids')) if x]
    for i in ids:
        if r.state['doors'].get(i, {}).get('accountId') == a['id']:
            del r.state['doors'][i]
    return '已删除', door_list(r, a)


CERT_KEYS = ('cardNum', 'realName', 'front', 'back', 'hold', 'expStart', 'expEnd')


def cert_get(r):
    a = account(r)
    if not a['cert']:
        raise Refuse('尚未提交实名认证')
    return a['cert']


def cert_update(r):
    a = account(r)
    c = {k: r.get(k) for k in CERT_KEYS}
    if not re.fullmatch(r'\d{17}[\dXx]', c['cardNum']) or not c['realName']:
        raise Refuse('请填写正确的姓名和身份证号')
    if not (c['front'] and c['back']):
        raise Refuse('请上传身份证正反面照片')
    for side in ('front', 'back'):
        if r.state['media'].get(c[side], {}).get('accountId') != a['id']:
            raise Refuse('身份证照片无效，请重新上传')
    # no identity-check service exists here: a complete request with the account's own card photos passes
    c.update({'id': (a['cert'] or {}).get('id') or str(next_id(r.state, 'cert', 100)), 'status': 'P'})
    a['cert'] = c
    return '实名认证成功', c['status']


def feedback(r):
    a = account(r)
    if not r.get('content'):
        raise Refuse('请填写反馈内容')
    r.state['feedback'].append({'accountId': a['id'], 'content': r.get('content'), 'imgs': r.get('imgs'),
                                'contact': r.get('contact'), 'time': now()})
    return '感谢您的反馈，我们会尽快处理', ''


def wallet(a):
    w = a['wallet']
    return {'id': 'WL' + a['id'], 'balance': w['balance'], 'earnestMoney': w['earnestMoney'],
            'frozen': w['frozen'], 'status': 'A'}


def master_wallet(r):
    return wallet(account(r))


def cash_out(r):
    a = account(r)
    amount = r.int('amount')
    if r.get('walletId') != 'WL' + a['id']:
        raise Refuse('钱包不存在')
    if amount <= 0 or amount > a['wallet']['balance']:
        raise Refuse('提现金额超出可提现余额', '可提现：%s 元' % yuan(a['wallet']['balance']))
    a['wallet']['balance'] -= amount
    a['wallet']['frozen'] += amount
    # a payout goes through a payment service that is not rebuilt: the request stays pending
    r.state['cashouts'].insert(0, {'id': str(next_id(r.state, 'cashout', 100)), 'accountId': a['id'],
                                   'cashOutAmount': yuan(amount), 'payTime': now(), 'result': '处理中',
                                   'note': '提现至', 'mode': {'ALI': '支付宝', 'WX': '微信'}.get(r.get('mode'), '银行卡')})
    return '提现申请已提交，请等待处理', ''


def cash_out_list(r):
    a = account(r)
    return page_of([c for c in r.state['cashouts'] if c['accountId'] == a['id']], r)


# ---------------------------------------------------------------- stars, fields, keywords

STAR_KINDS = ('Favorite', 'Factory', 'WorkerStar', 'UserStar', 'ShareLike', 'ShareStar', 'EvaluateLike')


def to_star(r):
    a = account(r)
    kind, value = r.get('type'), r.get('value')
    if kind not in STAR_KINDS or not value:
        raise Refuse('参数错误')
    exists = {'Favorite': lambda: cat(r, 'goods', value), 'Factory': lambda: cat(r, 'factories', value),
              'WorkerStar': lambda: cat(r, 'workers', value) or cat(r, 'teams', value),
              'UserStar': lambda: r.state['accounts'].get(value),
              'ShareLike': lambda: r.state['posts'].get(value), 'ShareStar': lambda: r.state['posts'].get(value),
              'EvaluateLike': lambda: r.state['evaluations'].get(value)}[kind]()
    if not exists:
        raise Refuse('对象不存在')
    if kind == 'UserStar' and value == a['id']:
        raise Refuse('不能关注自己')
    lst = stars(a, kind)
    if value in lst:
        lst.remove(value)
        return '已取消', '0'
    lst.insert(0, value)
    return '成功', '1'


def get_field(r):
    a = account(r)
    kind = r.get('type')
    if kind == 'Cart':
        return page_of(cart_groups(r, a), r)
    if kind == 'FootPrint':
        days = {}
        for fp in a['footprints']:
            g = cat(r, 'goods', fp['goodsId'])
            if g:
                days.setdefault(fp['time'][:10], []).append(goods_model(r, g, a))
        return page_of([{'pDate': d, 'groupList': gl} for d, gl in days.items()], r)
    if kind == 'ShareId':
        return page_of([post_model(r, p, a) for p in posts_sorted(r) if p['authorID'] == a['id']], r)
    makers = {'Favorite': lambda i: cat(r, 'goods', i) and goods_model(r, cat(r, 'goods', i), a),
              'Factory': lambda i: cat(r, 'factories', i) and factory_min(cat(r, 'factories', i)),
              'WorkerStar': lambda i: (cat(r, 'workers', i) and worker_model(r, cat(r, 'workers', i), a))
              or (cat(r, 'teams', i) and team_as_worker(r, cat(r, 'teams', i))),
              'UserStar': lambda i: i in r.state['accounts'] and account_model(r, r.state['accounts'][i], viewer=a),
              'ShareStar': lambda i: i in r.state['posts'] and post_model(r, r.state['posts'][i], a)}
    if kind not in makers:
        raise Refuse('参数错误')
    return page_of([m for m in (makers[kind](i) for i in stars(a, kind)) if m], r)


def clear_keyw(r):
    a = account(r)
    a['searchKeyw'] = [k for k in a['searchKeyw'] if k['type'] != r.get('type')]
    return '已清空', ''


def get_keyword(r):
    kind = r.get('type', 'G')
    return [k for k in r.seed['hotKeywords'] if k['type'] == kind]


def matching(r):
    word, kind = r.get('keyw').strip(), r.get('type', 'G')
    if not word:
        return []
    names = [k['name'] for k in r.seed['hotKeywords'] if k['type'] == kind]
    if kind == 'G':
        names += [g['name'] for g in r.seed['goods']] + [g['brand'] for g in r.seed['goods']]
    elif kind == 'W':
        names += [w['nick'] for w in r.seed['workers']] + [t['name'] for t in r.seed['teams']]
    elif kind == 'F':
        names += [p['title'] for p in posts_sorted(r) if p['verifyStatus'] == 'A']
    out = []
    for n in names:
        if word.lower() in n.lower() and n not in out:
            out.append(n)
    return [{'name': n, 'type': kind} for n in out[:10]]


# ---------------------------------------------------------------- goods, factories, home

def factory_min(f):
    return {'id': f['id'], 'name': f['name'], 'logo': f['logo'], 'address': f['address']}


def sold(r, gid):
    return sum(l['goodsQuantity'] for o in r.state['orders'].values() if o['kind'] == 'G'
               and o.get('paidAt') for l in o['lines'] if l['goodsId'] == gid)


def goods_model(r, g, viewer=None, referee=None):
    f = cat(r, 'factories', g['factoryId'])
    evs = [e for e in r.state['evaluations'].values() if e['type'] == 'G' and e['assesseeId'] == g['id']
           and e['parentId'] == '0']
    evs.sort(key=lambda e: parse_time(e['createTime']), reverse=True)
    return {
        'id': g['id'], 'name': g['name'], 'icon': g['icon'], 'price': g['price'], 'newPrice': g['newPrice'],
        'deposit': g['deposit'], 'attr': g['attr'], 'brand': g['brand'], 'category': g['category'],
        'style': g['style'], 'factory': f['name'], 'factoryId': f['id'], 'factoryAddress': f['address'],
        'factoryIcon': f['logo'], 'factoryTel': f['tel'], 'address': f['address'], 'msgUser': f['id'],
        'imgs': [catalogue_media(r, p) for p in g['imgs']], 'keyWords': g['keyWords'],
        'saleCount': g['saleCount'] + sold(r, g['id']), 'stock': str(sum(x['stock'] for x in g['attr'])),
        'createTime': g['createTime'], 'status': 'A', 'type': g['category'], 'customGoods': g['customGoods'],
        'custom': '', 'leadTime': g['leadTime'], 'express': g['express'], 'contents': '',
        'stared': bool(viewer and g['id'] in viewer['stars'].get('Favorite', [])),
        'evaluate': evaluate_model(r, evs[0], viewer) if evs else None, 'referee': referee,
        'sumPV': g['sumPV'], 'todayPV': 0, 'discount': 0, 'rate': 0, 'times': 0,
        'sR': 0.0, 'eR': 0.0, 'oR': 0.0,
    }


def goods_sorted(r, key):
    return sorted(r.seed['goods'], key=key, reverse=True)


def hot_list(r):
    return goods_sorted(r, lambda g: g['saleCount'] + sold(r, g['id']))


def home(r):
    viewer = account(r, False)
    return {'gnew': [goods_model(r, g, viewer) for g in goods_sorted(r, lambda g: g['createTime'])[:6]],
            'ftop10': [{'id': f['id'], 'logo': f['logo']} for f in r.seed['factories'][:10]],
            'ghot': [goods_model(r, g, viewer) for g in page_of(hot_list(r), r)]}


def home_hot(r):
    viewer = account(r, False)
    return [goods_model(r, g, viewer) for g in page_of(hot_list(r), r)]


def advert(r):
    pos = r.get('position', 'A0')
    return [{k: ad[k] for k in ('icon', 'targetType', 'targetId', 'expires')} for ad in r.seed['adverts']
            if ad['position'] == pos and parse_time(ad['expires']) > time.time()]


def status_const(r):
    return r.seed['statusConst']


def goods_list(r):
    viewer = account(r, False)
    word = r.get('keyw').strip()
    items = goods_sorted(r, lambda g: g['createTime'])
    if word:
        if viewer:
            add_keyword(viewer, word, 'G')
        items = [g for g in items if any(word.lower() in (s or '').lower() for s in
                 (g['name'], g['brand'], g['keyWords'], g['category'], cat(r, 'factories', g['factoryId'])['name']))]
    return [goods_model(r, g, viewer) for g in page_of(items, r)]


def goods_info(r):
    viewer = account(r, False)
    g = cat(r, 'goods', r.get('id'))
    if g is None:
        return '商品已下架', 'null'
    if viewer:
        viewer['footprints'] = [f for f in viewer['footprints'] if f['goodsId'] != g['id']]
        viewer['footprints'].insert(0, {'goodsId': g['id'], 'time': now()})
        del viewer['footprints'][100:]
    ref = r.get('referee')
    referee = None
    if ref:
        ra = r.state['accounts'].get(ref)
        w = cat(r, 'workers', ref)
        if ra:
            referee = {'id': ra['id'], 'nick': ra['nick'], 'icon': ra['icon'], 'type': ra['type'],
                       'tel': ra['tel'], 'msgUser': ra['id'], 'createTime': ra['createTime']}
        elif w:
            referee = {'id': w['id'], 'nick': w['nick'], 'icon': w['icon'], 'type': 'W', 'msgUser': w['id'],
                       'level': str(w['level']), 'groupId': w.get('groupId', '')}
    return goods_model(r, g, viewer, referee)


def custom_goods(r):
    fid = r.get('factoryId')
    c = next((x for x in r.seed['custom'] if x['factoryId'] == fid), None)
    if c is None:   # the app answers a null model with its "no custom materials" notice
        return '该厂家暂无可定制商品', 'null'
    f = cat(r, 'factories', fid)
    return dict(c, factory=f['name'])


def factory_detail(r):
    viewer = account(r, False)
    f = cat(r, 'factories', r.get('id'))
    if f is None:
        raise Refuse('厂家不存在')
    return {'id': f['id'], 'name': f['name'], 'logo': f['logo'], 'address': f['address'], 'tel': f['tel'],
            'desc': f['desc'], 'score': f['score'], 'sumPV': f['sumPV'], 'fansCount': fans(r, f['id'], ('Factory',)),
            'majorGoodsType': f['majorGoodsType'], 'customGoods': any(c['factoryId'] == f['id'] for c in r.seed['custom']),
            'stared': bool(viewer and f['id'] in viewer['stars'].get('Factory', []))}


def factory_goods(r):
    viewer = account(r, False)
    fid = r.get('factoryid')
    return [goods_model(r, g, viewer) for g in page_of(
        [g for g in goods_sorted(r, lambda g: g['saleCount']) if g['factoryId'] == fid], r)]


# ---------------------------------------------------------------- cart

def attr_of(g, attr):
    """The catalogue attribute a request names (by sn, else name); prices always come from here."""
    if isinstance(attr, str):
        try:
            attr = json.loads(attr) if attr else None
        except ValueError:
            attr = None
    for x in g['attr']:
        if attr and (x['sn'] == attr.get('sn') or x['name'] == attr.get('name')):
            return x
    return None


def unit_price(a):
    return a['newPrice'] or a['price']


def cart_update(r):
    a = account(r)
    g = cat(r, 'goods', r.get('goodsId'))
    if g is None:
        raise Refuse('商品已下架')
    attr = attr_of(g, r.get('goodsAttr'))
    if attr is None:
        raise Refuse('请选择规格')
    count = r.int('count', 1)
    if count <= 0:
        raise Refuse('数量错误')
    cid = r.get('cartId', '0')
    item = next((c for c in r.state['cart'] if c['id'] == cid and c['accountId'] == a['id']), None) \
        if cid != '0' else next((c for c in r.state['cart'] if c['accountId'] == a['id'] and c['goodsId'] == g['id']
                                 and c['attr']['sn'] == attr['sn'] and c['custom'] == r.get('custom')), None)
    if item is None:
        item = {'id': str(next_id(r.state, 'cart', 5000)), 'accountId': a['id'], 'goodsId': g['id'],
                'custom': r.get('custom'), 'count': 0, 'createTime': now()}
        r.state['cart'].append(item)
    else:
        count = count if cid != '0' else item['count'] + count
    if count > attr['stock']:
        raise Refuse('库存不足')
    item.update({'attr': attr, 'count': count, 'modifyTime': now()})
    return '已加入购物车', item['id']


def cart_del(r):
    a = account(r)
    ids = set(at_ids(r.get('cartids')))
    if not ids:
        raise Refuse('请选择要删除的商品')
    r.state['cart'] = [c for c in r.state['cart'] if not (c['accountId'] == a['id'] and c['id'] in ids)]
    return '已删除', ''


def cart_groups(r, a):
    groups = {}
    for c in r.state['cart']:
        if c['accountId'] != a['id']:
            continue
        g = cat(r, 'goods', c['goodsId'])
        f = cat(r, 'factories', g['factoryId'])
        grp = groups.setdefault(f['id'], {'factoryId': f['id'], 'factoryName': f['name'], 'sum': 0,
                                          'selected': False, 'groupList': []})
        grp['groupList'].append({'id': c['id'], 'accountId': a['id'], 'goodsId': g['id'], 'goodsName': g['name'],
                                 'count': c['count'], 'price': unit_price(c['attr']), 'factoryId': f['id'],
                                 'factoryName': f['name'], 'goodsAttr': c['attr'], 'custom': c['custom'],
                                 'Status': 'A', 'createTime': c['createTime'], 'modifyTime': c['modifyTime'],
                                 'icon': c['attr']['img'] or g['icon'], 'selected': False,
                                 'stared': g['id'] in a['stars'].get('Favorite', [])})
        grp['sum'] += unit_price(c['attr']) * c['count']
    return list(groups.values())


# ---------------------------------------------------------------- goods orders

def order_of(r, a, oid, kind=None):
    o = r.state['orders'].get(oid)
    if o is None or o['accountId'] != a['id'] or (kind and o['kind'] != kind):
        raise Refuse('订单不存在')
    return o


def set_status(o, ident, text=''):
    o['status'] = ident
    o['log'].append({'ident': ident, 'time': now(), 'text': text})


def due(o):
    """What the order asks to be paid now, with its subject (P1 deposit / P2 balance / P3 all)."""
    st = o['status']
    if st == 'P1':
        return o['deposit'] - o['realPrice'], 'P1'
    if st in ('P2', 'P3'):
        return o['payable'] - o['realPrice'], st
    return 0, ''


def settle_all(st):
    for o in st['orders'].values():
        settle(st, o)


def settle(st, o):
    """Applies a payment a test recorded in the state file (orders.<id>.paid = true); closes unpaid
    goods orders after PAY_MINUTES.  The server itself never sets paid."""
    if o.get('paid'):
        o['paid'] = False
        amount, subject = due(o)
        if amount > 0:
            o['realPrice'] += amount
            o['paidAt'] = o['paymentTime'] = now()
            o.setdefault('paidSubjects', []).append(subject)
            ref = st['accounts'].get(o.get('referee') or '')
            if ref and ref['id'] != o['accountId']:
                ref['wallet']['balance'] += int(amount * COMMISSION)
            if o['kind'] == 'G':
                nxt = {'P1': 'M1' if any(l['userDefined'] for l in o['lines']) else 'P2', 'P2': 'S1', 'P3': 'S1'}
            else:
                taken = 'W2' if o['takerId'] != '0' else 'W1'
                nxt = {'P1': taken, 'P3': taken, 'P2': 'E1'}
            set_status(o, nxt[subject], '支付成功：%s 元' % yuan(amount))
    if o['kind'] == 'G' and o['status'] in ('P1', 'P3') and o['realPrice'] == 0 \
            and time.time() - parse_time(o['createTime']) > PAY_MINUTES * 60:
        set_status(o, 'C2', '超时未支付，订单已关闭')


def order_status(r, o):
    last = o['log'][-1] if o['log'] else {'time': o['createTime'], 'text': ''}
    text = last['text'] if last.get('ident') == o['status'] and last['text'] else None
    return status_row(r, o['status'], last['time'], text)


def line_model(r, o, l):
    return dict(l, status=order_status(r, o), orderId=o['id'],
                staLog=[status_row(r, x['ident'], x['time'], x['text'] or None) for x in reversed(o['log'])],
                goodsNote=[{'note': l['note']}] if l['note'] else [],
                door=door_summary(r.state['doors'][l['doorId']]) if l['doorId'] in r.state['doors'] else None,
                refundId=o.get('refundId', ''), deliveryCompany=o['deliveryCompany'], deliveryId=o['deliveryId'])


def order_list_model(r, o):
    return {'id': o['id'], 'factoryName': o['factoryName'], 'status': order_status(r, o), 'deposit': o['deposit'],
            'payable': o['payable'], 'realPrice': o['realPrice'], 'totalPrice': o['totalPrice'], 'subCate': '',
            'createTime': o['createTime'], 'detailList': [line_model(r, o, l) for l in o['lines']]}


def worker_min(r, wid):
    w = cat(r, 'workers', wid) if wid else None
    if w:
        return {'id': w['id'], 'workerName': w['nick'], 'realName': w['realName'], 'icon': w['icon'],
                'tel': w['tel'], 'workerType': 'A'}
    t = cat(r, 'teams', wid) if wid else None
    if t:
        return {'id': t['id'], 'workerName': t['name'], 'realName': t['name'], 'icon': t['logo'],
                'tel': t['tel'], 'workerType': 'G'}
    return None


def order_detail_model(r, o):
    return dict(order_list_model(r, o), paymentTime=o['paymentTime'], address=o['address'],
                appointment=o['appointment'], bill=o['bill'], makespan=o['makespan'],
                deliveryCompany=o['deliveryCompany'], deliveryId=o['deliveryId'], returnInfo=o['returnInfo'],
                worker=worker_min(r, o['workerId']), note=o['note'], freightPrice=o['freightPrice'],
                log=[status_row(r, x['ident'], x['time'], x['text'] or None) for x in o['log']])


def build_lines(r, details, factory_id=None):
    """Order lines from the client's PlaceOrderGoodsAddModel list, priced from the catalogue."""
    if not isinstance(details, list) or not details:
        raise Refuse('请选择商品')
    lines = []
    for d in details:
        g = cat(r, 'goods', str(d.get('goodsId', '')))
        if g is None:
            raise Refuse('商品已下架')
        if factory_id and g['factoryId'] != factory_id:
            raise Refuse('订单商品不属于同一厂家')
        factory_id = g['factoryId']
        qty = int(d.get('goodsQuantity') or 0)
        custom = d.get('goodsCustom') or ''
        if isinstance(custom, dict):
            custom = json.dumps(custom, ensure_ascii=False)
        user_defined = bool(d.get('userDefined'))
        if user_defined:   # a design: named and pictured by the client, priced from the part catalogue
            sent = d.get('goodsAttr')
            sent = json.loads(sent) if isinstance(sent, str) and sent.startswith('{') else {}
            attr = {'name': sent.get('name') or g['name'], 'img': d.get('goodsPic') or g['icon'],
                    'price': custom_price(r, g, custom), 'newPrice': 0, 'sn': '', 'stock': 1}
        else:
            attr = attr_of(g, d.get('goodsAttr'))
        if attr is None:
            raise Refuse('请选择商品规格')
        if qty <= 0 or qty > attr['stock']:
            raise Refuse('商品数量错误或库存不足')
        price = unit_price(attr)
        note = d.get('goodsNote') or ''
        if isinstance(note, list):
            note = ''.join(x.get('note', '') for x in note if isinstance(x, dict))
        lines.append({'id': str(next_id(r.state, 'line', 7000)), 'goodsId': g['id'],
                      'goodsName': attr['name'] if user_defined else g['name'],
                      'goodsBrand': g['brand'], 'goodsStyle': g['style'], 'goodsPic': attr['img'] or g['icon'],
                      'goodsAttr': attr, 'goodsPrice': price, 'goodsQuantity': qty, 'realPrice': price * qty,
                      'goodsDeposit': g['deposit'], 'goodsCustom': custom, 'userDefined': user_defined,
                      'note': str(note), 'doorId': str(d.get('doorId') or ''), 'factoryId': g['factoryId'],
                      'factoryName': cat(r, 'factories', g['factoryId'])['name'], 'goodsSn': attr['sn'],
                      'goodsSkuId': '', 'goodsSkuCode': '', 'goodsCategoryId': g['category'], 'promotionPrice': 0,
                      'integrationPrice': 0, 'pouponPrice': 0, 'qiftintegration': 0, 'promotionName': ''})
    return lines


def custom_price(r, g, custom):
    """Goods price plus the catalogue price of every part in a submitted design (SubmitModel)."""
    try:
        design = json.loads(custom) if custom else {}
    except ValueError:
        raise Refuse('定制方案格式错误')
    template = next((c for c in r.seed['custom'] if c['factoryId'] == g['factoryId']), None)
    prices = {}
    for grp in (template or {}).get('custom', []):
        for cont in grp['parts']:
            for p in cont.get('list', []):
                prices[p['id']] = p['price']
    total = unit_price(g)
    for cont in design.get('parts') or []:
        for p in cont.get('children') or []:
            if str(p.get('id')) not in prices:
                raise Refuse('定制方案含有不存在的部件')
            total += prices[str(p.get('id'))]
    return total


def new_order(r, a, kind, fields):
    oid = '%s%d' % (kind, next_id(r.state, 'order', 100000))
    o = {'id': oid, 'kind': kind, 'accountId': a['id'], 'createTime': now(), 'paymentTime': '', 'status': '',
         'log': [], 'realPrice': 0, 'paid': False, 'deliveryCompany': '', 'deliveryId': '', 'returnInfo': None,
         'makespan': '', 'note': '', 'refundId': '', 'appointment': None, 'address': None, 'referee': ''}
    o.update(fields)
    set_status(o, 'P1' if o['deposit'] > 0 else 'P3', '订单已提交')
    r.state['orders'][oid] = o
    return o


def place_goods_order(r, a, p):
    lines = build_lines(r, p['details'])
    addr = p['recAddr']
    if not addr or not addr.get('detailAddress'):
        raise Refuse('请选择收货地址')
    total = sum(l['realPrice'] for l in lines)
    deposit = sum(l['goodsDeposit'] * l['goodsQuantity'] for l in lines)
    freight = max(int(p['freightPrice'] or 0), 0)
    worker = p['workerId'] if p['workerId'] not in ('', '0') else ''
    if worker and not worker_min(r, worker):
        raise Refuse('所选师傅不存在')
    ref = p['referee'] if p['referee'] in r.state['accounts'] else ''
    o = new_order(r, a, 'G', {
        'factoryId': lines[0]['factoryId'], 'factoryName': lines[0]['factoryName'], 'lines': lines,
        'totalPrice': total + freight, 'payable': total + freight, 'deposit': min(deposit, total + freight),
        'freightPrice': freight, 'address': addr, 'appointment': p['appointment'] or None,
        'bill': p['bill'] or None, 'workerId': worker, 'needWorker': p['needWorker'],
        'note': p['note'], 'referee': ref})
    return o


def paying_info(o):
    amount, subject = due(o)
    return {'id': o['id'], 'title': '%s订单 %s' % (o.get('factoryName') or o.get('name', ''), o['id']),
            'subject': subject, 'amount': yuan(amount), 'payInfo': ''}


def flag(v):
    return v in (True, 'true', 'True', '1', 1)


def order_place(r):
    a = account(r)
    o = place_goods_order(r, a, {
        'details': r.json('orderDetail', []), 'recAddr': r.json('recAddr'), 'appointment': r.json('appointment'),
        'bill': r.json('bill'), 'needBill': flag(r.get('needBill')), 'needWorker': flag(r.get('needWorker')),
        'workerId': r.get('workerId'), 'note': r.get('note'), 'freightPrice': r.int('freightPrice'),
        'referee': r.get('referee')})
    return '下单成功', paying_info(o)


def order_place_by_cart(r):
    a = account(r)
    places = r.json('OrderPlaces', [])
    if not places:
        raise Refuse('请选择商品')
    out = []
    for p in places:
        sub = lambda k: json.loads(p[k]) if isinstance(p.get(k), str) and p.get(k) else (p.get(k) or None)
        o = place_goods_order(r, a, {
            'details': sub('orderDetail') or [], 'recAddr': sub('recAddr'), 'appointment': sub('appointment'),
            'bill': sub('bill'), 'needBill': flag(p.get('needBill')), 'needWorker': flag(p.get('needWorker')),
            'workerId': str(p.get('workerId') or ''), 'note': p.get('note') or '',
            'freightPrice': p.get('freightPrice') or 0, 'referee': ''})
        out.append(paying_info(o))
    ids = set(at_ids(r.get('cartIds')))
    r.state['cart'] = [c for c in r.state['cart'] if not (c['accountId'] == a['id'] and c['id'] in ids)]
    return '下单成功', out


def order_update(r):
    a = account(r)
    o = order_of(r, a, r.get('id'), 'G')
    if o['status'] == 'P2':   # deposit paid: the app asks here for the balance; nothing changes any more
        return '订单已更新', paying_info(o)
    if o['status'] not in ('P1', 'P3') or o['realPrice'] > 0:
        raise Refuse('订单状态已变化，不能修改')
    addr = r.json('recAddr')
    if addr:
        o['address'] = addr
    if r.get('appointment'):
        o['appointment'] = r.json('appointment')
    worker = r.get('workerId')
    if worker and worker != '0' and worker_min(r, worker):
        o['workerId'] = worker
    details = r.json('orderDetail')
    if details:
        for l in o['lines']:   # the lines keep their catalogue prices; a door size may be attached
            d = next((x for x in details if str(x.get('id')) == l['id'] or str(x.get('goodsId')) == l['goodsId']), {})
            door = d.get('door') or {}
            if isinstance(door, dict) and door.get('id') in r.state['doors']:
                l['doorId'] = door['id']
    return '订单已更新', paying_info(o)


def order_get(r):
    a = account(r)
    if r.get('id'):
        return order_detail_model(r, order_of(r, a, r.get('id'), 'G'))
    return [order_list_model(r, o) for o in page_of(filtered_orders(r, a, 'G'), r)]


def filtered_orders(r, a, kind):
    cat_name, word = r.get('status'), r.get('keyw').strip()
    idents = r.seed['statusConst'].get(cat_name, '').split(',') if cat_name else None
    out = []
    for o in sorted(r.state['orders'].values(), key=lambda o: o['id'], reverse=True):
        if o['accountId'] != a['id'] or o['kind'] != kind:
            continue
        if idents is not None and o['status'] not in idents:
            continue
        if word and word not in o['id'] and not any(word in l['goodsName'] for l in o.get('lines', [])) \
                and word not in o.get('name', '') and word not in o.get('factoryName', ''):
            continue
        out.append(o)
    return out


def order_count(r):
    a = account(r)
    counts = {k: 0 for k in ('sum', 'waitForPay', 'waitSend', 'sendGoods', 'waitForInstall', 'waitForMeasure',
                             'waitForEvaluate', 'afterService')}
    names = {'WaitPay': 'waitForPay', 'WaitSend': 'waitSend', 'SendGoods': 'sendGoods', 'WaitInstall': 'waitForInstall',
             'WaitMeasure': 'waitForMeasure', 'WaitEvaluate': 'waitForEvaluate', 'AfterService': 'afterService'}
    for o in filtered_orders(r, a, 'G'):
        counts['sum'] += 1
        c = names.get(category_of(r, o['status']))
        if c:
            counts[c] += 1
    return counts


def order_cancel(r):
    a = account(r)
    o = order_of(r, a, r.get('id'), 'G')
    if o['status'] not in r.seed['orderStatus']['Cancel']:
        raise Refuse('当前订单状态不能取消')
    set_status(o, 'C1', '取消原因：' + (r.get('reason') or '未填写'))
    return '订单已取消', ''


def order_custom(r):
    a = account(r)
    for o in r.state['orders'].values():
        if o['accountId'] == a['id'] and o['kind'] == 'G':
            for l in o['lines']:
                if l['id'] == r.get('id') or (o['id'] == r.get('id') and l['userDefined']):
                    if not l['goodsCustom']:
                        raise Refuse('该商品没有定制方案')
                    return l['goodsCustom']
    raise Refuse('订单不存在')


def order_receiving(r):
    a = account(r)
    o = order_of(r, a, r.get('id'), 'G')
    if o['status'] != 'S2':
        raise Refuse('订单尚未发货')
    set_status(o, 'I1' if o.get('needWorker') else 'E1', '已确认收货')
    return '已确认收货', ''


def order_done(r):
    a = account(r)
    o = order_of(r, a, r.get('id'), 'G')
    if o['status'] not in ('I1', 'S2'):
        raise Refuse('当前订单状态不能完成')
    set_status(o, 'E1', '订单已完成，等待评价')
    o['makespan'] = now()
    return '订单已完成', ''


def upload_express(r):
    a = account(r)
    o = order_of(r, a, r.get('oid'), 'G')
    if o['status'] != 'R1':
        raise Refuse('没有进行中的退货')
    if not r.get('deCompany') or not r.get('deId'):
        raise Refuse('请填写物流公司和单号')
    info = o['returnInfo'] or {'log': []}
    info.update({'deliveryCompany': r.get('deCompany'), 'deliveryId': r.get('deId')})
    info['log'].append(status_row(r, 'R1', now(), '买家已寄回商品：%s %s' % (r.get('deCompany'), r.get('deId'))))
    o['returnInfo'] = info
    return '物流信息已提交', info


def my_goods(r):
    a = account(r)
    seen, out = set(), []
    for o in r.state['orders'].values():
        if o['accountId'] == a['id'] and o['kind'] == 'G' and o.get('paidAt'):
            for l in o['lines']:
                if l['goodsId'] not in seen:
                    seen.add(l['goodsId'])
                    out.append(line_model(r, o, l))
    return out


# ---------------------------------------------------------------- payment (a billing service: answers unpaid)

def pay_orders(r, a):
    ids = [x.strip() for x in re.split(r'[;\n]+', r.get('orderId')) if x.strip()]
    if not ids:
        raise Refuse('订单不存在')
    orders = [order_of(r, a, i) for i in ids]
    for o in orders:
        if due(o)[0] <= 0:
            raise Refuse('订单 %s 当前无需支付' % o['id'])
        o['paying'] = due(o)[1]
    return orders


def trade_no(o):
    return '%s_%s' % (o['id'], len(o['log']))


def ali_pay_info(r):
    orders = pay_orders(r, account(r))
    total = sum(due(o)[0] for o in orders)
    biz = json.dumps({'out_trade_no': ';'.join(trade_no(o) for o in orders), 'total_amount': yuan(total),
                      'subject': '安家订单', 'product_code': 'QUICK_MSECURITY_PAY', 'timeout_express': '30m'},
                     ensure_ascii=False, separators=(',', ':'))
    # the order string PayTask.payV2 is handed; without merchant keys it carries no real signature
    return '1', ('app_id=anjia-stand-in&biz_content=%s&charset=utf-8&method=alipay.trade.app.pay'
                 '&sign_type=RSA2&timestamp=%s&version=1.0&sign=unsigned' % (biz, now()))


def wx_pay_info(r):
    orders = pay_orders(r, account(r))
    nonce = uuid.uuid4().hex
    prepay = 'wx' + hashlib.md5((';'.join(trade_no(o) for o in orders) + nonce).encode()).hexdigest()
    return {'appId': 'YOUR_WECHAT_APP_ID', 'partnerId': 'anjia-stand-in', 'prepayId': prepay, 'nonceStr': nonce,
            'timeStamp': str(int(time.time())), 'packageValue': 'Sign=WXPay', 'sign': 'unsigned',
            'extData': ';'.join(o['id'] for o in orders)}


def pay_verify(r):
    a = account(r)
    ids = [x.strip() for x in re.split(r'[;\n]+', r.get('orderId')) if x.strip()]
    if not ids:
        raise Refuse('订单不存在')
    for i in ids:
        o = order_of(r, a, i)
        # paid when the payment last asked for (pay info) has been settled
        if (o.get('paying') or due(o)[1]) not in o.get('paidSubjects', []):
            raise Refuse('订单尚未支付成功')
    return '支付成功', '1'


# ---------------------------------------------------------------- refunds and disputes

def refund(r):
    a = account(r)
    o = order_of(r, a, r.get('orderId'))
    if o['status'] not in r.seed['orderStatus']['ApplyRefund'] or o['realPrice'] <= 0:
        raise Refuse('当前订单状态不能申请退款')
    if not r.get('refundReason'):
        raise Refuse('请选择退款原因')
    rid = 'R%d' % next_id(r.state, 'refund', 1000)
    r.state['refunds'][rid] = {
        'id': rid, 'orderId': o['id'], 'accountId': a['id'], 'type': r.get('type', o['kind']),
        'refundReason': r.get('refundReason'), 'note': r.get('note'), 'done': flag(r.get('done')),
        'imgs': r.get('imgs'), 'applyAmount': o['realPrice'], 'refundAmount': 0, 'refundResult': 0,
        'factoryResult': 0, 'platformResult': 0, 'factoryDescription': None, 'platformDescription': None,
        'createTime': now(), 'disputesId': '0', 'before': o['status']}
    o['refundId'] = rid
    o['returnInfo'] = o['returnInfo'] or {'deliveryCompany': None, 'deliveryId': None, 'log': []}
    set_status(o, 'R1', '退款申请已提交：' + r.get('refundReason'))
    return '退款申请已提交', rid


def refund_info(r):
    a = account(r)
    o = order_of(r, a, r.get('orderId'))
    f = r.state['refunds'].get(o['refundId'])
    if f is None:
        raise Refuse('没有退款记录')
    model = {k: v for k, v in f.items() if k not in ('before',)}
    model.update({'uImgs': media_list(r, f['imgs']), 'fImgs': [], 'pTime': '', 'fPTime': ''})
    return model


def disputes_apply(r):
    a = account(r)
    f = r.state['refunds'].get(r.get('resourceId'))
    if f is None or f['accountId'] != a['id']:
        raise Refuse('退款记录不存在')
    if f['disputesId'] != '0':
        raise Refuse('已申请平台介入')
    did = str(next_id(r.state, 'dispute', 100))
    r.state['disputes'][did] = {'id': did, 'refundId': f['id'], 'type': r.get('type'), 'createTime': now()}
    f['disputesId'] = did
    return '已申请平台介入，请等待处理', did


def disputes_cancel(r):
    a = account(r)
    d = r.state['disputes'].get(r.get('id'))
    f = r.state['refunds'].get(d['refundId']) if d else None
    if f is None or f['accountId'] != a['id']:
        raise Refuse('介入申请不存在')
    f['disputesId'] = '0'
    del r.state['disputes'][d['id']]
    return '已撤销平台介入', ''


# ---------------------------------------------------------------- service orders

def service_min(r, sid, worker):
    for s in (worker or {}).get('services', []):
        if s['id'] == sid:
            return s
    return None


def service_place(r):
    a = account(r)
    wid = r.get('workerId', '0')
    worker = cat(r, 'workers', wid) or cat(r, 'teams', wid)
    if wid != '0' and worker is None:
        raise Refuse('所选师傅不存在')
    svc = service_min(r, r.get('wServiceId'), worker)
    category = next((c for c in r.seed['serviceCategories'] if c['sysCode'] == r.get('category')), None)
    if svc:
        payable, deposit, name = svc['price'], svc['deposit'], svc['name']
    elif category:   # a published request: the user names the price, the category sets the deposit
        payable = r.int('payable') if r.int('payable') > 0 else category['price']
        deposit, name = min(category['deposit'], payable), r.get('name') or category['name']
    else:
        raise Refuse('请选择服务项目')
    addr = r.json('address')
    if not addr or not addr.get('detailAddress'):
        raise Refuse('请填写服务地址')
    o = new_order(r, a, 'S', {
        'name': name, 'desc': r.get('desc'), 'category': (svc or {}).get('category', r.get('category')),
        'wServiceId': r.get('wServiceId'), 'takerId': wid if worker else '0', 'address': addr,
        'appointment': r.json('appointment'), 'note': r.get('note'), 'imgs': r.get('imgs'),
        'payable': payable, 'deposit': deposit, 'totalPrice': payable})
    return '下单成功', paying_info(o)


def taker(r, o):
    w = cat(r, 'workers', o['takerId']) or cat(r, 'teams', o['takerId'])
    if not w:
        return {'takerId': '0', 'takerNick': None, 'takerName': None, 'takerIcon': '', 'takerTel': None,
                'takerLevel': 0}
    return {'takerId': w['id'], 'takerNick': w.get('nick', w.get('name')), 'takerName': w.get('realName', w.get('name')),
            'takerIcon': w.get('icon', w.get('logo')), 'takerTel': w['tel'], 'takerLevel': w['level']}


def appointment_text(ap):
    return '%s 至 %s' % (ap.get('start', ''), ap.get('end', '')) if ap else ''


def service_list_model(r, o):
    return dict(taker(r, o), id=o['id'], name=o['name'], desc=o['desc'], status=order_status(r, o),
                payable=o['payable'], deposit=o['deposit'], realPrice=o['realPrice'], subCate='',
                appointment=appointment_text(o['appointment']), createTime=o['createTime'],
                onWork=o['status'] == 'W2', refundId=o['refundId'], wServiceId=o['wServiceId'])


def service_detail_model(r, o):
    a = r.state['accounts'][o['accountId']]
    return dict(taker(r, o), id=o['id'], orderId=o['id'], wOrderId=o['id'], name=o['name'], desc=o['desc'],
                status=order_status(r, o), payable=o['payable'], deposit=o['deposit'], realPrice=o['realPrice'],
                totalPrice=o['totalPrice'], promotionPrice=0, address=o['address'], appointment=o['appointment'],
                note=o['note'], imgs=media_list(r, o['imgs']), category=o['category'], wServiceId=o['wServiceId'],
                createTime=o['createTime'], paymentTime=o['paymentTime'], refundId=o['refundId'],
                accountId=a['id'], userNick=a['nick'], userIcon=a['icon'], userTel=a['tel'],
                onWork=o['status'] == 'W2', mine=True, makespan=o['makespan'], sOType='S', payType=0,
                workingHours=0, workersCount=1, arrivalTime='', endTime='')


def service_get(r):
    a = account(r)
    if r.get('id'):
        return service_detail_model(r, order_of(r, a, r.get('id'), 'S'))
    return [service_list_model(r, o) for o in page_of(filtered_orders(r, a, 'S'), r)]


def service_count(r):
    a = account(r)
    counts = {'waitForPay': 0, 'waitForInstall': 0, 'waitForEvaluate': 0}
    names = {'WaitPay': 'waitForPay', 'WaitInstall': 'waitForInstall', 'WaitEvaluate': 'waitForEvaluate'}
    for o in filtered_orders(r, a, 'S'):
        c = names.get(category_of(r, o['status']))
        if c:
            counts[c] += 1
    return counts


def service_categories(r):
    account(r)
    return r.seed['serviceCategories']


def service_update(r):
    a = account(r)
    o = order_of(r, a, r.get('id'), 'S')
    if o['status'] == 'P2':   # work confirmed: the app asks here for the balance; nothing changes any more
        return '订单已更新', paying_info(o)
    if o['status'] not in ('P1', 'P3') or o['realPrice'] > 0:
        raise Refuse('订单状态已变化，不能修改')
    if r.get('address'):
        o['address'] = r.json('address')
    if r.get('appointment'):
        o['appointment'] = r.json('appointment')
    if 'note' in r.params:
        o['note'] = r.get('note')
    return '订单已更新', paying_info(o)


def service_cancel(r):
    a = account(r)
    o = order_of(r, a, r.get('id'), 'S')
    if o['status'] not in r.seed['orderStatus']['Cancel'] + ['W1', 'W3']:
        raise Refuse('当前订单状态不能取消')
    set_status(o, 'C1', '取消原因：' + (r.get('reason') or '未填写'))
    return '订单已取消', ''


def service_rebook(r):
    a = account(r)
    o = order_of(r, a, r.get('id'), 'S')
    if o['status'] != 'W3':
        raise Refuse('当前订单不需要重新派单')
    o['takerId'] = '0'
    set_status(o, 'W1', '已重新派单，等待师傅接单')
    return '已重新派单', ''


def service_done(r):
    a = account(r)
    o = order_of(r, a, r.get('id'), 'S')
    if o['status'] != 'W2':
        raise Refuse('当前订单状态不能确认完工')
    o['makespan'] = now()
    set_status(o, 'P2' if o['payable'] > o['realPrice'] else 'E1', '已确认完工')
    return '已确认完工', ''


# ---------------------------------------------------------------- workers and teams

def worker_model(r, w, viewer=None):
    team = cat(r, 'teams', w.get('groupId', ''))
    evs = [e for e in r.state['evaluations'].values() if e['type'] == 'A' and e['assesseeId'] == w['id']]
    rating = lambda k: round(sum(e[k] for e in evs) / len(evs), 1) if evs else 0.0
    return {'id': w['id'], 'nick': w['nick'], 'name': w['nick'], 'realName': w['realName'], 'icon': w['icon'],
            'tel': w['tel'], 'level': w['level'], 'age': w['age'], 'workYears': w['workYears'], 'skills': w['skills'],
            'attr': w['services'], 'imgs': [catalogue_media(r, p) for p in w['imgs']],
            'serviceAddr': w['serviceAddr'], 'serviceIntroduce': w['serviceIntroduce'],
            'serviceTimes': w['serviceTimes'] + sum(1 for o in r.state['orders'].values()
                                                    if o['kind'] == 'S' and o['takerId'] == w['id'] and o['status'] == 'K1'),
            'ordercount': w['serviceTimes'], 'fansCount': fans(r, w['id'], ('WorkerStar',)), 'distance': -1,
            'position': w['position'], 'groupId': w.get('groupId', ''), 'groupName': team['name'] if team else '',
            'msgUser': w['id'], 'authed': w['authed'], 'authored': w['authed'], 'type': 'W', 'inTime': w['inTime'],
            'desc': w['desc'], 'stared': bool(viewer and w['id'] in viewer['stars'].get('WorkerStar', [])),
            'oR': rating('overallRating'), 'eR': rating('expressRating'), 'sR': rating('serviceRating')}


def team_model(r, t, viewer=None):
    members = [cat(r, 'workers', m) for m in t['members']]
    admin = cat(r, 'workers', t['admin'])
    return {'id': t['id'], 'name': t['name'], 'logo': t['logo'], 'tel': t['tel'], 'level': t['level'],
            'addr': t['addr'], 'serviceAddr': t['serviceAddr'], 'serviceIntroduce': t['serviceIntroduce'],
            'desc': t['desc'], 'createTime': t['createTime'], 'advert': t['advert'], 'skills': t['skills'],
            'adminName': json.dumps([{'Name': admin['nick']}], ensure_ascii=False),
            'members': json.dumps([{'Members': '、'.join(m['nick'] for m in members)}], ensure_ascii=False),
            'membersCount': len(members), 'orderCount': t['orderCount'], 'attr': t['services'],
            'imgs': [catalogue_media(r, p) for p in t['imgs']],
            'fansCount': fans(r, t['id'], ('WorkerStar',)), 'authored': True,
            'stared': bool(viewer and t['id'] in viewer['stars'].get('WorkerStar', [])),
            'oR': 0.0, 'eR': 0.0, 'sR': 0.0}


def team_as_worker(r, t):
    return {'id': t['id'], 'nick': t['name'], 'name': t['name'], 'realName': t['name'], 'icon': t['logo'],
            'tel': t['tel'], 'level': t['level'], 'serviceAddr': t['serviceAddr'],
            'serviceIntroduce': t['serviceIntroduce'], 'type': 'G', 'msgUser': t['id'], 'distance': -1,
            'stared': True, 'attr': t['services'], 'imgs': [], 'skills': t['skills']}


def worker_list(r):
    viewer = account(r, False)
    word, code, page = r.get('keyw').strip(), r.get('localcode'), max(r.int('page', 1), 1)
    if word and viewer:
        add_keyword(viewer, word, 'W')
    match = lambda *texts: not word or any(word.lower() in (t or '').lower() for t in texts)
    in_area = lambda x: not code or any(c.startswith(code.rstrip('0')) or code.startswith(c.rstrip('0')) for c in x['areaCodes'])
    if r.get('worker') == 'false':
        teams = [t for t in r.seed['teams'] if match(t['name'], t['serviceIntroduce'], t['skills']) and in_area(t)]
        rows = [team_model(r, t, viewer) for t in teams[(page - 1) * PAGE:page * PAGE]]
        if page > 1:
            return str(page), rows
        top = sorted(teams, key=lambda t: t['level'], reverse=True)[:3]
        return '1', {'gtop': [team_model(r, t, viewer) for t in top], 'groups': rows}
    workers = [w for w in r.seed['workers'] if match(w['nick'], w['realName'], w['skills'], w['serviceIntroduce'])
               and in_area(w)]
    data = {'workers': [worker_model(r, w, viewer) for w in workers[(page - 1) * PAGE:page * PAGE]]}
    if page == 1:
        data['wtop'] = [worker_model(r, w, viewer) for w in sorted(workers, key=lambda w: w['level'], reverse=True)[:3]]
    return str(page), data


def worker_info(r):
    viewer = account(r, False)
    wid = r.get('wid')
    w = cat(r, 'workers', wid)
    if w:
        return worker_model(r, w, viewer)
    t = cat(r, 'teams', wid)
    if t:
        return team_model(r, t, viewer)
    raise Refuse('师傅不存在')


def worker_certs(r):
    w = cat(r, 'workers', r.get('id'))
    return w['certs'] if w else []


def account_imgs(r):
    x = cat(r, 'workers', r.get('id')) or cat(r, 'teams', r.get('id'))
    if x is None:
        raise Refuse('师傅不存在')
    imgs = [catalogue_media(r, p) for p in x['imgs']]
    return {'Front': '', 'Back': '', 'Hold': '', 'Icon': x.get('icon', x.get('logo')),
            'Imgs': ''.join('@%s@|' % m['Id'] for m in imgs), 'Imgs2': imgs}


def worker_location(r):
    a = account(r)
    wid = r.get('workerId')
    if not any(o['accountId'] == a['id'] and (o.get('takerId') == wid or o.get('workerId') == wid)
               for o in r.state['orders'].values()):
        raise Refuse('只能查看为您服务的师傅位置')
    w = cat(r, 'workers', wid)
    if w is None:
        raise Refuse('师傅不存在')
    return {'location': w['position'], 'workerId': wid, 'time': now()}


# ---------------------------------------------------------------- find (posts), reports

def posts_sorted(r):
    return sorted(r.state['posts'].values(), key=lambda p: int(p['id']), reverse=True)


def post_model(r, p, viewer=None):
    author = author_model(r, p['authorID']) or {}
    comments = [e for e in r.state['evaluations'].values() if e['type'] == 'S' and e['assesseeId'] == p['id']
                and e['parentId'] == '0']
    comments.sort(key=lambda e: int(e['id']), reverse=True)
    likes = sum(1 for a in r.state['accounts'].values() if p['id'] in a['stars'].get('ShareLike', []))
    favs = sum(1 for a in r.state['accounts'].values() if p['id'] in a['stars'].get('ShareStar', []))
    vs = viewer['stars'] if viewer else {}
    utype = author.get('type', 'U')
    return {'id': p['id'], 'authorID': p['authorID'], 'nick': author.get('nick'), 'icon': author.get('icon'),
            'uType': utype, 'title': p['title'], 'content': p['content'], 'tag': p['tag'], 'url': p.get('url', ''),
            'img': [media_info(x['Value'], x['Id']) for x in post_images(r, p)], 'createTime': p['createTime'],
            'like': likes, 'liked': p['id'] in vs.get('ShareLike', []), 'favoriteCount': favs,
            'stared': p['id'] in vs.get('ShareStar', []),
            'uStared': p['authorID'] in vs.get('WorkerStar' if utype == 'W' else 'UserStar', []),
            'pv': p.get('pv', 0), 'commentCount': len(comments),
            'comments': [evaluate_model(r, e, viewer) for e in comments[:PAGE]],
            'goodsCount': len(at_ids(p.get('goodsid'))), 'verifyStatus': p['verifyStatus']}


def post_images(r, p):
    if p.get('pictures'):   # catalogue posts name their pictures
        return [catalogue_media(r, x) for x in p['pictures']]
    return media_list(r, p.get('imgs'))


def us_dis(r):
    viewer = account(r, False)
    start = r.int('startId', 0)
    rows = [p for p in posts_sorted(r) if p['verifyStatus'] == 'A' and (start <= 0 or int(p['id']) < start)]
    return [post_model(r, p, viewer) for p in rows[:PAGE]]


def us_detail(r):
    viewer = account(r, False)
    p = r.state['posts'].get(r.get('id'))
    if p is None or (p['verifyStatus'] != 'A' and not (viewer and viewer['id'] == p['authorID'])):
        raise Refuse('文章不存在或正在审核')
    p['pv'] = p.get('pv', 0) + 1
    return post_model(r, p, viewer)


def us_goods(r):
    p = r.state['posts'].get(r.get('usid'))
    if p is None:
        raise Refuse('文章不存在')
    return [goods_model(r, cat(r, 'goods', g)) for g in at_ids(p.get('goodsid')) if cat(r, 'goods', g)]


def us_find(r):
    viewer = account(r, False)
    author, word = r.get('authorId'), r.get('keyW').strip()
    rows = [p for p in posts_sorted(r) if p['verifyStatus'] == 'A']
    if author:
        info = author_model(r, author, viewer)
        if info is None:
            raise Refuse('用户不存在')
        return {'uInfo': info, 'shareList': [post_model(r, p, viewer) for p in page_of(
            [p for p in rows if p['authorID'] == author], r)]}
    if word and viewer:
        add_keyword(viewer, word, 'F')
    rows = [p for p in rows if not word or word in p['title'] or word in p['content'] or word in p['tag']]
    return [post_model(r, p, viewer) for p in page_of(rows, r)]


def us_friend(r):
    a = account(r)
    follows = set(stars(a, 'UserStar')) | set(stars(a, 'WorkerStar'))
    return [post_model(r, p, a) for p in page_of([p for p in posts_sorted(r) if p['verifyStatus'] == 'A'
                                                  and p['authorID'] in follows], r)]


def us_update(r):
    a = account(r)
    if not r.get('title') or not r.get('content'):
        raise Refuse('请填写标题和内容')
    pid = r.get('id', '0')
    p = r.state['posts'].get(pid)
    if p is not None and p['authorID'] != a['id']:
        raise Refuse('只能修改自己的文章')
    if p is None:
        pid = str(next_id(r.state, 'post', 100))
        p = {'id': pid, 'authorID': a['id'], 'createTime': now(), 'pv': 0}
        r.state['posts'][pid] = p
    for g in at_ids(r.get('goodsid')):
        if not cat(r, 'goods', g):
            raise Refuse('关联的商品不存在')
    # there is no reviewer here: a post waits in review ("0") until the platform approves it ("A")
    p.update({'title': r.get('title'), 'tag': r.get('tag'), 'content': r.get('content'), 'imgs': r.get('imgs'),
              'url': r.get('url'), 'goodsid': r.get('goodsid'), 'verifyStatus': '0'})
    return '发布成功，等待审核', pid


def report(r):
    a = account(r)
    if not r.get('defendant'):
        raise Refuse('举报对象不存在')
    reason = r.json('reason')
    if not reason:
        raise Refuse('请选择举报原因')
    r.state['reports'].append({'accountId': a['id'], 'defendant': r.get('defendant'), 'dType': r.get('dType'),
                               'reason': reason, 'desc': r.get('desc'), 'images': r.get('images'), 'time': now()})
    return '举报已提交，感谢您的反馈', ''


# ---------------------------------------------------------------- evaluations and comments

def evaluate_model(r, e, viewer=None):
    author = r.state['accounts'].get(e['userId']) or {}
    subs = [x for x in r.state['evaluations'].values() if x['parentId'] == e['id']]
    subs.sort(key=lambda x: int(x['id']))
    likes = sum(1 for a in r.state['accounts'].values() if e['id'] in a['stars'].get('EvaluateLike', []))
    g = cat(r, 'goods', e['assesseeId']) if e['type'] == 'G' else None
    line = None
    if e.get('orderId') in r.state['orders'] and r.state['orders'][e['orderId']]['kind'] == 'G':
        line = next((l for l in r.state['orders'][e['orderId']]['lines'] if l['goodsId'] == e['assesseeId']), None)
    w = worker_min(r, e['assesseeId']) if e['type'] == 'A' else None
    return {'id': e['id'], 'parentId': e['parentId'], 'assesseeId': e['assesseeId'], 'type': e['type'],
            'assesseeName': g['name'] if g else (w['workerName'] if w else ''),
            'userId': e['userId'], 'userNick': author.get('nick') or e.get('userNick', '匿名用户'),
            'userIcon': author.get('icon') or e.get('userIcon', ''), 'content': e['content'],
            'images': e.get('images', ''), 'imgs': media_list(r, e.get('images')),
            'overallRating': e['overallRating'], 'serviceRating': e['serviceRating'],
            'expressRating': e['expressRating'], 'like': likes, 'replyCount': len(subs),
            'subList': [evaluate_model(r, x, viewer) for x in subs], 'mine': bool(viewer and viewer['id'] == e['userId']),
            'orderId': e.get('orderId', ''), 'orderType': e.get('orderType', ''), 'createTime': e['createTime'],
            'goodsAttr': line['goodsAttr'] if line else (g['attr'][0] if g else None), 'worker': w, 'deled': False}


def evaluate_find(r):
    viewer = account(r, False)
    rows = [e for e in r.state['evaluations'].values() if e['parentId'] == '0'
            and e['assesseeId'] == r.get('assesseeId') and (not r.get('type') or e['type'] == r.get('type'))]
    rows.sort(key=lambda e: int(e['id']), reverse=True)
    return [evaluate_model(r, e, viewer) for e in page_of(rows, r)]


def evaluate_info(r):
    viewer = account(r)
    e = r.state['evaluations'].get(r.get('id'))
    if e is None:
        raise Refuse('评价不存在')
    return evaluate_model(r, e, viewer)


def evaluate_update(r):
    a = account(r)
    kind, assessee, parent = r.get('type'), r.get('assesseeId'), r.get('parentId', '0')
    content = r.get('content')
    if not content:
        raise Refuse('请填写评价内容')
    order = None
    if r.get('orderId'):
        order = order_of(r, a, r.get('orderId'))
        if order['status'] not in ('E1', 'K1'):
            raise Refuse('订单尚未完成，不能评价')
        if any(e['orderId'] == order['id'] and e['type'] == kind and e['userId'] == a['id']
               for e in r.state['evaluations'].values()):
            raise Refuse('该订单已评价')
    elif parent != '0':
        if parent not in r.state['evaluations']:
            raise Refuse('评论不存在')
    elif kind == 'S' and assessee not in r.state['posts']:
        raise Refuse('文章不存在')
    elif kind not in ('S',):
        raise Refuse('请从订单中评价')
    eid = str(next_id(r.state, 'evaluate', 1000))
    rating = lambda k: max(0, min(5, r.int(k)))
    e = {'id': eid, 'parentId': parent, 'assesseeId': assessee, 'type': kind, 'userId': a['id'], 'content': content,
         'images': r.get('images'), 'overallRating': rating('overallRating'), 'serviceRating': rating('serviceRating'),
         'expressRating': rating('expressRating'), 'orderId': r.get('orderId'), 'orderType': r.get('orderType'),
         'createTime': now()}
    r.state['evaluations'][eid] = e
    if order and order['status'] == 'E1':
        set_status(order, 'K1', '评价完成，交易成功')
    if order:
        return '评价成功', eid
    return '评论成功', evaluate_model(r, e, a)


def evaluate_delete(r):
    a = account(r)
    e = r.state['evaluations'].get(r.get('id'))
    if e is None or e['userId'] != a['id']:
        raise Refuse('只能删除自己的评论')
    gone = [e['id']]
    while True:   # replies go with the comment they answer
        more = [x['id'] for x in r.state['evaluations'].values() if x['parentId'] in gone and x['id'] not in gone]
        if not more:
            break
        gone += more
    for i in gone:
        del r.state['evaluations'][i]
    return '删除成功', str(len(gone))


# ---------------------------------------------------------------- media and messages

MEDIA_CATEGORIES = {'Icon': '1', 'Card': '2', 'User': '3', 'Msg': '4'}


def media_category(r):
    account(r)
    c = MEDIA_CATEGORIES.get(r.get('category'))
    if c is None:
        raise Refuse('未知的分类')
    return '', c


def upload(r):
    a = account(r)
    folder = {v: k.lower() for k, v in MEDIA_CATEGORIES.items()}.get(r.get('categoryId'))
    if folder is None:
        raise Refuse('未知的分类')
    if not r.upload or not r.upload[1]:
        raise Refuse('没有收到文件')
    name, data = r.upload
    name = os.path.basename(name.replace('\\', '/')) or 'file'
    ext = os.path.splitext(name)[1].lower()[:8]
    rel = '%s/%s%s' % (folder, uuid.uuid4().hex, ext)
    path = os.path.join(r.app.store.files, rel)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)
    mid = next_id(r.state, 'media', 100000)
    r.state['media'][str(mid)] = {'id': mid, 'name': name, 'path': rel, 'accountId': a['id'], 'folder': folder,
                                  'time': now()}
    if folder == 'icon':
        a['icon'] = rel
    return '1', [{'Id': mid, 'Value': '%s:%s' % (name, rel)}]


def party(r, id_):
    """(nick, icon, type) of a message partner."""
    if id_ == 'system':
        return '平台通知', '', 'S'
    a = r.state['accounts'].get(id_)
    if a and not a['deleted']:
        return a['nick'], a['icon'], 'A'
    f = cat(r, 'factories', id_)
    if f:
        return f['name'], f['logo'], 'F'
    w = cat(r, 'workers', id_) or cat(r, 'teams', id_)
    if w:
        return w.get('nick', w.get('name')), w.get('icon', w.get('logo')), 'A'
    return None


def msg_send(r):
    a = account(r)
    to, kind = r.get('toUser'), r.get('type')
    if not to or party(r, to) is None:
        raise Refuse('收信人不存在')
    if r.get('toType') == 'S' or to == 'system':
        raise Refuse('不能回复平台通知')
    if kind not in ('T', 'I', 'V'):
        raise Refuse('消息类型错误')
    if kind == 'T' and not r.get('text').strip():
        raise Refuse('消息内容不能为空')
    if kind == 'I' and not r.get('images'):
        raise Refuse('没有图片')
    if kind == 'V' and not r.json('voice'):
        raise Refuse('没有语音')
    mid = next_id(r.state, 'message', 1000)
    r.state['messages'].append({'id': mid, 'from': a['id'], 'to': to, 'type': kind, 'title': '',
                                'text': r.get('text') if kind == 'T' else '', 'images': r.get('images') if kind == 'I' else '',
                                'voice': r.get('voice') if kind == 'V' else '', 'showTime': r.int('showTime', 1),
                                'createTime': now(), 'delivered': False})
    return '', str(mid)


def msg_mine(r):
    a = account(r)
    groups = {}
    for m in r.state['messages']:
        if m['to'] == a['id'] and not m['delivered']:
            m['delivered'] = True
            groups.setdefault(m['from'], []).append(
                {'id': m['id'], 'mine': 0, 'type': m['type'], 'title': m['title'], 'text': m['text'],
                 'images': m['images'], 'voice': m['voice'], 'showTime': m['showTime'], 'createTime': m['createTime'],
                 'downloaded': 0, 'status': 0})
    out = []
    for sender, msgs in groups.items():
        nick, icon, kind = party(r, sender) or ('未知用户', '', 'A')
        out.append({'id': msgs[-1]['id'], 'fromUser': sender, 'fromNick': nick, 'fromIcon': icon, 'fromType': kind,
                    'newCount': len(msgs), 'lastMsg': msgs[-1], 'msgs': msgs})
    return out


# ---------------------------------------------------------------- pages (HTML)

def html(title, body):
    return Page('<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" '
                'content="width=device-width,initial-scale=1"><title>%s</title></head><body>%s</body></html>'
                % (esc(title), body))


def esc(s):
    return (s or '').replace('&', '&amp;').replace('<', '&lt;').replace('>', '&gt;')


def goods_contents(r):
    g = cat(r, 'goods', r.get('id'))
    if g is None:
        return html('商品不存在', '<p>商品已下架</p>')
    return html(g['name'], '<h3>%s</h3>%s' % (esc(g['name']), g['contents']))


def factory_contents(r):
    f = cat(r, 'factories', r.get('id'))
    if f is None:
        return html('厂家不存在', '<p>厂家不存在</p>')
    return html(f['name'], '<h3>%s</h3><p>%s</p><p>地址：%s</p><p>电话：%s</p>'
                % (esc(f['name']), esc(f['desc']), esc(f['address']), esc(f['tel'])))


def download(r):
    target, id_ = r.get('target'), r.get('id')
    what = {'G': lambda: (cat(r, 'goods', id_) or {}).get('name'), 'F': lambda: (cat(r, 'factories', id_) or {}).get('name'),
            'W': lambda: (cat(r, 'workers', id_) or cat(r, 'teams', id_) or {}).get('nick'),
            'U': lambda: (author_model(r, id_) or {}).get('nick'),
            'A': lambda: (r.state['posts'].get(id_) or {}).get('title')}.get(target, lambda: None)()
    return html('安家', '<h3>安家 — 家居定制与安装</h3><p>%s</p><p>请在安家 App 中扫码或打开此链接查看。</p>'
                % esc(what or '欢迎使用安家'))


ROUTES = {
    '/api/account/login': login, '/api/account/login2': login2, '/api/account/relogin': relogin,
    '/api/account/register': register, '/api/account/forgetpwd': forget_pwd, '/api/account/thirdlogin': third_login,
    '/api/account/logout': logout, '/api/account': delete_account, '/api/account/passwd': passwd,
    '/api/account/name': set_name, '/api/account/info': set_info, '/api/account/retel': retel,
    '/api/account/bind': bind, '/api/account/checkin': checkin, '/api/account/personalize': personalize,
    '/api/account/bindbaidupushchannelid': bind_push, '/api/account/quitpush': quit_push,
    '/api/account/wxauth': wx_auth, '/api/account/wxopenid': wx_openid_ep, '/api/account/aliauth': ali_auth,
    '/api/account/aliuser': ali_user, '/api/account/unbind': unbind,
    '/api/account/recaddr': rec_addr, '/api/account/recaddr/deft': rec_addr_default,
    '/api/account/recaddr/del': rec_addr_del, '/api/account/bill': bill, '/api/account/bill/del': bill_del,
    '/api/account/citylist': city_list, '/api/door/list': lambda r: door_list(r, account(r)),
    '/api/door/info': door_info, '/api/door/update': door_update, '/api/door/del': door_del,
    '/api/certification/cert': cert_get, '/api/certification/update': cert_update,
    '/api/account/feedback': feedback, '/api/master/wallet': master_wallet, '/api/pay/cashout': cash_out,
    '/api/pay/cashoutlist': cash_out_list,
    '/api/account/tostar': to_star, '/api/account/getfield': get_field, '/api/account/clearkeyw': clear_keyw,
    '/api/home': home, '/api/home/hot': home_hot, '/api/home/advert': advert, '/api/home/getkeyword': get_keyword,
    '/api/home/matching': matching, '/api/home/getstatusconst': status_const,
    '/api/goods': goods_list, '/api/goods/getinfo': goods_info, '/api/goods/custom': custom_goods,
    '/api/factory': factory_detail, '/api/factory/': factory_goods,
    '/api/account/cart/update': cart_update, '/api/account/cart/del': cart_del,
    '/api/order': order_get, '/api/order/count': order_count, '/api/order/place': order_place,
    '/api/order/placebycart': order_place_by_cart, '/api/order/update': order_update,
    '/api/order/cancel': order_cancel, '/api/order/custom': order_custom, '/api/order/receiving': order_receiving,
    '/api/order/done': order_done, '/api/order/uploadexpress': upload_express, '/api/order/mygoods': my_goods,
    '/api/pay/alipayinfo': ali_pay_info, '/api/pay/wxpayinfo': wx_pay_info, '/api/pay/verify': pay_verify,
    '/api/pay/refund': refund, '/api/pay/refundinfo': refund_info,
    '/api/disputes/apply': disputes_apply, '/api/disputes/cancel': disputes_cancel,
    '/api/serviceorder': service_get, '/api/serviceorder/count': service_count,
    '/api/serviceorder/category': service_categories, '/api/serviceorder/place': service_place,
    '/api/serviceorder/update': service_update, '/api/serviceorder/cancel': service_cancel,
    '/api/serviceorder/rebook': service_rebook, '/api/serviceorder/done': service_done,
    '/api/worker': worker_list, '/api/worker/info': worker_info, '/api/account/getcerts': worker_certs,
    '/api/account/imgs': account_imgs, '/api/worker/wlocation': worker_location,
    '/api/us/dis': us_dis, '/api/us/detail': us_detail, '/api/us/goods': us_goods, '/api/us/find': us_find,
    '/api/us/friend': us_friend, '/api/us/update': us_update, '/api/accusation/report': report,
    '/api/evaluate/find': evaluate_find, '/api/evaluate/info': evaluate_info, '/api/evaluate/update': evaluate_update,
    '/api/evaluate': evaluate_delete,
    '/api/media/category': media_category, '/uploadfile/upload': upload,
    '/api/msg/mine': msg_mine, '/api/msg/send': msg_send,
    '/goodscontents': goods_contents, '/factorycontents': factory_contents, '/download/': download,
    '/download': download,
}
